/*
 * Declares the controller contract for the invoice list screen, adding user info, initialization
 * and data refresh on top of pagination.
 */
package ru.velrefen.screens.invoice

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.controller_operations.PaginationControllerOperations
import ru.velrefen.repository.models.user.UserInfo

interface InvoiceListControllerOperations<V : MVC.ViewOperations> : MVC.ControllerOperations<V>,
        PaginationControllerOperations<V> {

    val userInfo: UserInfo?

    fun init()

    fun refreshData()
}
