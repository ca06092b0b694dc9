/*
 * Model contract for starting and stopping an automatic payment and for setting the email linked
 * to one invoice. Every call's success listener receives the resulting AutoPayment, so the caller
 * can refresh from the returned object.
 */
package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.AutoPaymentStartStopRequest;

public interface AutoPaymentModelOperations extends MVC.ModelOperations {

    void start(AutoPaymentStartStopRequest startRequest, OnAutoPaymentStartSuccess onSuccessListener, OnErrorListener onErrorListener);

    void stop(AutoPaymentStartStopRequest earlierRequest, OnAutoPaymentStopSuccess onSuccessListener, OnErrorListener onErrorListener);

    /**
     * invoiceId is a boxed Integer, so null can be passed here.
     */
    void setEmailAutoPayment(Integer invoiceId, String email, OnSetEmailAutoPaymentSuccess onSuccessListener, OnErrorListener onErrorListener);

    interface OnAutoPaymentStartSuccess {
        void onStartSuccess(AutoPayment autoPayment);
    }

    interface OnAutoPaymentStopSuccess {
        /**
         * The stop listener's method is also named onStartSuccess, so stop callbacks must
         * implement that name.
         */
        void onStartSuccess(AutoPayment autoPayment);
    }

    interface OnSetEmailAutoPaymentSuccess {
        void onSetEmailSuccess(AutoPayment autoPayment);
    }
}
