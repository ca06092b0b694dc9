/*
 * Lets the controller hand loaded widget HTML to the screen.
 */
package ru.velrefen.screens.payment_widget;

import ru.velrefen.mvc.MVC;

public interface PaymentBaseWidgetViewOperations extends MVC.ViewOperations {
	void showWidget(String html);
}
