/*
 * A single shared instance, matched by the adapter's empty-screen delegate.
 */
package ru.velrefen.screens.counters.list.data

object CounterNotAvailableItem : CounterItem()
