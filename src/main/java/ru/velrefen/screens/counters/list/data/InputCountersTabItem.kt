/*
 * CounterTabItem subtype carrying its own CounterItem list, compared by contents.
 */
package ru.velrefen.screens.counters.list.data

data class InputCountersTabItem(val list: List<CounterItem>) : CounterTabItem()
