/*
 * Callbacks for counter card actions; three receive the card's CounterComplexInfo, while
 * onOpenNewRequestScreen takes none.
 */
package ru.velrefen.screens.counters.list.adapter

import ru.velrefen.adapters.adapter_items.CounterComplexInfo

interface OnCounterCardActionListener {

    fun onMoreValuesClicked(item: CounterComplexInfo)

    fun onInputMetersClicked(item: CounterComplexInfo)

    fun onOpenNewRequestScreen()

    fun onInputMetersClosed(item: CounterComplexInfo)
}
