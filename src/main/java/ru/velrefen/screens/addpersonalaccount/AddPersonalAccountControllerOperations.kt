/*
 * Declares the form actions the add-account screen calls on its controller: field setters and
 * submission.
 */
package ru.velrefen.screens.addpersonalaccount

import java.util.Date

import ru.velrefen.mvc.MVC

interface AddPersonalAccountControllerOperations<V : MVC.ViewOperations> : MVC.ControllerOperations<V> {

    fun setAccount(account: String)

    fun setSum(sum: Double)

    fun setReceiptPeriod(date: Date)

    fun nextClicked()
}
