/*
 * CounterTabItem subtype wrapping a CounterItem list; equality compares list contents.
 */
package ru.velrefen.screens.counters.list.data

data class AllCountersTabItem(val list: List<CounterItem>) : CounterTabItem()
