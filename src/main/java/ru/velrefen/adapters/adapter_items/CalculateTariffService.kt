/*
 * Open holder for one tariff-calculation service row. It is linked to a parent by string and has a
 * mutable visibility flag. Every amount is kept as an already formatted string.
 */
package ru.velrefen.adapters.adapter_items

open class CalculateTariffService(
        val parent: String,
        var visibility: Boolean,
        val volumeValue: String,
        val tariffValue: String,
        val accuredValue: String,
        val accured2Value: String,
        val debtValue: String,
        val penyValue: String,
        val recalculateValue: String,
        val privilegeValue: String,
        val paidValue: String,
        val totalValue: String
)
