/*
 * Turns a scanned QR receipt into payment widget settings and loads the widget through one of two
 * requests, chosen by whether an instance URL is set. The activity supplies the receipt and the
 * URL through the setters. getPaymoSettingsData reads the receipt and loadWidget reads the URL, so
 * both setters must run before those overrides are used. The Inner hooks send fixed analytics
 * events when the widget opens, when payment succeeds and when it fails. Cancellation sends no
 * event.
 */
package ru.velrefen.screens.payment_widget.qr;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.QrData;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

public class PaymentQrWidgetController<V extends PaymentBaseWidgetViewOperations> extends PaymentBaseWidgetController<V> {

    /**
     * Both fields stay null until the activity calls the setters, and null is a valid value for
     * each.
     */
    private QrData qrReceipt;
    private String instanceUrl;

    public void setQrReceipt(@Nullable final QrData qrReceipt) {
        this.qrReceipt = qrReceipt;
    }

    public void setInstanceUrl(@Nullable final String instanceUrl) {
        this.instanceUrl = instanceUrl;
    }

    @Override
    protected PaymoSettingsData getPaymoSettingsData(@NonNull final PaymentInfo paymentInfo) {
        // With a null receipt the settings carry only the open-requisites type, with no requisites
        // and no email filled in.
        PaymoSettingsData paymoSettingsData = new PaymoSettingsData(PaymoSettingsData.PaymentTypes.OPEN_REQUISITES);
        if (qrReceipt != null) {
            paymoSettingsData.setLs(qrReceipt.getPersAcc());
            paymoSettingsData.setPayBik(qrReceipt.getBic());
            paymoSettingsData.setPayName(qrReceipt.getRecipientName());
            paymoSettingsData.setPayAccount(qrReceipt.getPersonalAcc());
            paymoSettingsData.setPayDestination(qrReceipt.getPurpose());
            paymoSettingsData.setPayInn(qrReceipt.getPayeeINN());
            // This value is fixed here and is not taken from the receipt.
            paymoSettingsData.setPayKpp("0");
            paymoSettingsData.setPayerName(qrReceipt.getFullUserName());
            paymoSettingsData.setPayerAddress(qrReceipt.getPayerAddress());
            paymoSettingsData.setPayBank(qrReceipt.getBankName());
            paymoSettingsData.setPayKor(qrReceipt.getCorrespAcc());
            paymoSettingsData.setPayPeriod(qrReceipt.getPaymPeriod());
            // The email is the only field taken from the payment info. Every other field is copied
            // from the receipt.
            paymoSettingsData.setEmail(paymentInfo.getEmail());
        }
        return paymoSettingsData;
    }

    @Override
    protected void loadWidget(@NonNull PaymoSettingsData paymoSettingsData) {
        // The loading dialog is skipped when no view is attached, but the request is still sent.
        if (isViewAttached()) {
            //noinspection ConstantConditions
            getView().showLoadingDialog();
        }
        // Without an instance URL the widget is loaded for the authorized user
        if (TextUtils.isEmpty(instanceUrl)) {
            // TextUtils.isEmpty treats both null and "" as missing, so an empty URL also takes
            // this path. Both branches report to the same success and error callbacks.
            getPaymoModel().getPaymoWidget(paymoSettingsData, this::onWidgetLoaded, this::onLoadingError);
        } else {
            getPaymoModel().getUnauthPaymoWidget(instanceUrl, paymoSettingsData, this::onWidgetLoaded, this::onLoadingError);
        }
    }

    @Override
    protected void onWidgetOpenedInner(@NonNull PaymentInfo paymentInfo) {
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'QR'", "fin_qr: Переход к оплате");
    }

    @Override
    protected void onPaymentSucceededInner(@NonNull PaymentInfo paymentInfo) {
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'QR'", "fin_qr: Оплачен счет");
    }

    @Override
    protected void onPaymentFailedInner(@NonNull PaymentInfo paymentInfo) {
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'QR'", "fin_qr: Произошла ошибка при оплате");
    }

    @Override
    protected void onPaymentCancelledInner(@NonNull PaymentInfo paymentInfo) {

    }
}
