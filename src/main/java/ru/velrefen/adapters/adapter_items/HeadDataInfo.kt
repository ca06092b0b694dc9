/*
 * Open holder for a single header date string.
 */
package ru.velrefen.adapters.adapter_items

open class HeadDataInfo (
        var headDate: String
)
