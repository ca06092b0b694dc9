/*
 * Turns a PaymentInfo into payment widget settings and reports widget open, success and failure to
 * analytics for bulk address payments. The payment type comes from the info's service type. Every
 * analytics event here uses the same category and takes the service type's localized description
 * as its label.
 */
package ru.velrefen.screens.payment_widget.bulk_utilities;

import ru.velrefen.App;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

public class PaymentBulkUtilitiesWidgetController<V extends PaymentBaseWidgetViewOperations> extends PaymentBaseWidgetController<V> {

    @Override
    protected PaymoSettingsData getPaymoSettingsData(final PaymentInfo paymentInfo) {
        PaymoSettingsData data = new PaymoSettingsData();
        // Only the three bulk service types set a payment type, so any other type keeps whatever
        // the no-argument PaymoSettingsData constructor set. For example, BULK_REPAIR_PAYMENT maps
        // to COMMON_REPAIRS.
        switch (paymentInfo.getServiceType()) {
            case BULK_TOTAL_PAYMENT:
                data.setPaymentType(PaymoSettingsData.PaymentTypes.COMMON_BY_ACCOUNTS);
                break;
            case BULK_UTILITIES_PAYMENT:
                data.setPaymentType(PaymoSettingsData.PaymentTypes.COMMON_UTILITIES);
                break;
            case BULK_REPAIR_PAYMENT:
                data.setPaymentType(PaymoSettingsData.PaymentTypes.COMMON_REPAIRS);
                break;
        }

        data.setEmail(paymentInfo.getEmail());
        return data;
    }

    @Override
    protected void onWidgetOpenedInner(final PaymentInfo paymentInfo) {
        // The label is read from a string resource through the application context, so it follows
        // the app's localized resources rather than the enum constant's name.
        AnalyticsHelper.sendEvent(
                "Меню 'Финансы'-'Адреса'",
                "fin_addresses_by_ci: Переход к Paymo",
                App.getContext().getString(paymentInfo.getServiceType().getDescriptionResId()));
    }

    @Override
    protected void onPaymentSucceededInner(final PaymentInfo paymentInfo) {
        AnalyticsHelper.sendEvent(
                "Меню 'Финансы'-'Адреса'",
                "fin_addresses_by_ci: Успешно оплачен счет",
                App.getContext().getString(paymentInfo.getServiceType().getDescriptionResId()));
    }

    @Override
    protected void onPaymentFailedInner(final PaymentInfo paymentInfo) {
        AnalyticsHelper.sendEvent(
                "Меню 'Финансы'-'Адреса'",
                "fin_addresses_by_ci: Произошла ошибка при оплате",
                App.getContext().getString(paymentInfo.getServiceType().getDescriptionResId()));
    }

    /**
     * Cancellation sends no analytics event for this screen.
     */
    @Override
    protected void onPaymentCancelledInner(final PaymentInfo paymentInfo) {

    }

}
