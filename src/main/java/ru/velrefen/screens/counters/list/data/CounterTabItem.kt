/*
 * Base for the tab payload classes, each holding its CounterItem rows.
 */
package ru.velrefen.screens.counters.list.data

abstract class CounterTabItem
