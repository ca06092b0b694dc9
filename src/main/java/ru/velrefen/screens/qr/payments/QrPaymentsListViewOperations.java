/*
 * View contract for the payments list, joining base view operations with pagination of QrPayment
 * items.
 */
package ru.velrefen.screens.qr.payments;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.QrPayment;

interface QrPaymentsListViewOperations extends MVC.ViewOperations, PaginationViewOperations<QrPayment> {

}
