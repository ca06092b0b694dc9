/*
 * Lists what the summary email screen's controller may ask of its view: set the initial choice,
 * show or hide email errors, fill the email, close, and show an info dialog.
 */
package ru.velrefen.screens.summary

import ru.velrefen.mvc.MVC

interface SummarySettingsEmailViewOperations : MVC.ViewOperations {

    fun setInitialState(email: String?)

    fun hideEmailFieldError()

    fun showEmailFieldErrorEmpty()

    fun showEmailFieldErrorNotValid()

    fun fillEmail(email: String)

    fun closeScreen()

    fun showInfoDialog()

}
