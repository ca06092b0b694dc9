/*
 * Open row with a service name and count, tied to a parent and toggleable.
 */
package ru.velrefen.adapters.adapter_items

open class DetailsServiceInfo (
        val parent: String,
        var visibility: Boolean,
        var name: String,
        var count: String
)
