/*
 * Declares two no-argument callbacks that implementers handle: closeBottomWidget and
 * metersWasSent.
 */
package ru.velrefen.screens.counters.list

interface OnMetersUpdateListener {

    fun closeBottomWidget()
    fun metersWasSent()

}
