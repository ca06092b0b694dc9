/*
 * Row wrapping one CounterComplexInfo; data class equality compares that info.
 */
package ru.velrefen.screens.counters.list.data

import ru.velrefen.adapters.adapter_items.CounterComplexInfo

data class CounterCardItem(val info: CounterComplexInfo) : CounterItem()
