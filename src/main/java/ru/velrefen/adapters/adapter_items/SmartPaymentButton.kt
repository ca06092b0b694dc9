/*
 * Empty type with only a no-argument constructor, with no state.
 */
package ru.velrefen.adapters.adapter_items

class SmartPaymentButton {
    constructor()
}
