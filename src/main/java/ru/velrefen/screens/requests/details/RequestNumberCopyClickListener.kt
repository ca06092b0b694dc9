/*
 * Declares one no-argument callback for a request-number copy click.
 */
package ru.velrefen.screens.requests.details

interface RequestNumberCopyClickListener {

    fun onRequestNumberCopyClicked()

}
