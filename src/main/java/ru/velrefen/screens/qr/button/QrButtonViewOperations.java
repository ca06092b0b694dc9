/*
 * View contract: receives the mixed rows (header, payments, load-more) to display.
 */
package ru.velrefen.screens.qr.button;

import java.util.List;

import ru.velrefen.mvc.MVC;

interface QrButtonViewOperations extends MVC.ViewOperations {

    void showPayments(List<Object> items);
}
