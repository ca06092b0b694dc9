/*
 * Controller contract for the payments list: standard pagination plus refreshData for
 * pull-to-refresh.
 */
package ru.velrefen.screens.qr.payments;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;

interface QrPaymentsListControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V>,
        PaginationControllerOperations<V> {

    void refreshData();
}
