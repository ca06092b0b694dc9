/*
 * Calls the payment widget screen makes on its controller: supply the payment info before
 * attaching, then report success, failure or cancellation.
 */
package ru.velrefen.screens.payment_widget;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.PaymentInfo;

public interface PaymentBaseWidgetControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
	void setPaymentInfo(PaymentInfo paymentInfo);
	void onPaymentSucceeded();
	void onPaymentFailed();
	void onPaymentCancelled();
}
