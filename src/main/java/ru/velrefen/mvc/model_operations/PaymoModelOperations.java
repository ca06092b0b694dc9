/*
 * Declares payment-terminal operations: loading terminal settings, getting a commission for a sum,
 * building a widget by account or by client key, and submitting wallet payments. All of them
 * return void and report through a typed success listener plus the OnErrorListener inherited from
 * MVC.ModelOperations.
 */
package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.PaymentGooglePay;
import ru.velrefen.repository.models.PaymentPromo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.UnauthorizedPaymoWidgetUrl;

public interface PaymoModelOperations extends MVC.ModelOperations {
    interface GooglePayListener {
        void onPaymentGooglePay(PaymentGooglePay payment);
    }

    interface PaymoWidgetListener {
        void onPaymoWidgetLoaded(String widget);
    }

    interface PaymentPromoListener {
        void onPaymentPromoLoaded(PaymentPromo promo);
    }

    interface PaymoKeysListener{
        void onPaymoKeysLoaded(PaymentTerminalCommission commission);
    }

    interface UnauthorizedPaymoKeysListener{
        void onPaymoWidgetUrlLoaded(UnauthorizedPaymoWidgetUrl widgetUrl);
    }

    interface CommissionListener{
        /**
         * The commission is a boxed Long, so unboxing a null value in the callback throws
         * NullPointerException.
         */
        void onCommissionLoaded(Long commission);
    }

    /**
     * Both terminal-setting loads take an account id and share PaymoKeysListener, which delivers a
     * PaymentTerminalCommission.
     */
    void loadTerminalSettings(long accountId, PaymoKeysListener listener, OnErrorListener errorListener);

    void loadRepairTerminalSettings(long accountId, PaymoKeysListener listener, OnErrorListener errorListener);

    /**
     * The unauthorized variants take a client key instead of an account id, and
     * getUnauthPaymoWidget also takes the same PaymoSettingsData as getPaymoWidget.
     */
    void getUnauthorizedPaymoWidgetUrl(String clientKey, UnauthorizedPaymoKeysListener listener, OnErrorListener errorListener);

    void getCommission(long terminalId, long paymentSum, CommissionListener listener, OnErrorListener errorListener);

    /**
     * Same as getCommission, plus the insurance value passed along with the request.
     */
    void getCommissionWithInsurance(long terminalId, long paymentSum, String insurance, CommissionListener listener, OnErrorListener errorListener);

    void getPaymoWidget(PaymoSettingsData settingsData, PaymoWidgetListener listener, OnErrorListener errorListener);

    void getUnauthPaymoWidget(String clientKey, PaymoSettingsData settingsData, PaymoWidgetListener listener, OnErrorListener errorListener);

    /**
     * Both wallet calls take the same PaymoSettingsData and report a PaymentGooglePay through
     * GooglePayListener.
     */
    void paymentGooglePay(PaymoSettingsData settingsData, GooglePayListener listener, OnErrorListener errorListener);

    void nonTokenizedGooglePayCallback(PaymoSettingsData settingsData, GooglePayListener listener, OnErrorListener errorListener);
}
