/*
 * Common base type so one adapter list can mix row kinds.
 */
package ru.velrefen.screens.counters.list.data

abstract class CounterItem
