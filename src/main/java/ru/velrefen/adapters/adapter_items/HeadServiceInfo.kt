/*
 * Open group header with a sum, expanded and arrow flags, and an id.
 */
package ru.velrefen.adapters.adapter_items

open class HeadServiceInfo(
    var isExpanded: Boolean = false,
    var headService: String,
    val summ: String,
    var isVisibilityArrow: Boolean = true,
    var idHead: Long = 0
)
