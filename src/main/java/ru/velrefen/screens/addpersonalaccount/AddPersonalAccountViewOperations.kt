/*
 * Declares the callbacks the add-account controller makes on its screen after a period is chosen
 * or saving succeeds.
 */
package ru.velrefen.screens.addpersonalaccount

import java.util.Date

import ru.velrefen.mvc.MVC

interface AddPersonalAccountViewOperations : MVC.ViewOperations {
    fun showReceiptPeriod(receiptPeriod: Date)

    fun successAddedPersonalAccount()
}
