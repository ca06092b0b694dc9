package ru.velrefen.adapters.adapter_items

/**
 * Tariff description row (HTML) shown under its expanded tariff header.
 */
class TariffDescription(val description: String)
