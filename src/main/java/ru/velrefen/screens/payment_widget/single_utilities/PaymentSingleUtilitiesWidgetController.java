/*
 * Builds personal-account payment settings from the payment info and an optional configuration
 * item. It reports widget events to analytics, each labelled with the service type's localized
 * description. The activity supplies the item through setConfigurationItem, and this must happen
 * before getPaymoSettingsData reads it. Cancellation sends no event.
 */
package ru.velrefen.screens.payment_widget.single_utilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.App;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

public class PaymentSingleUtilitiesWidgetController<V extends PaymentBaseWidgetViewOperations> extends PaymentBaseWidgetController<V> {

    private ConfigurationItem configurationItem;

    public void setConfigurationItem(@Nullable final ConfigurationItem configurationItem) {
        this.configurationItem = configurationItem;
    }

    @Override
    protected PaymoSettingsData getPaymoSettingsData(@NonNull final PaymentInfo paymentInfo) {
        PaymoSettingsData paymoSettingsData = new PaymoSettingsData(PaymoSettingsData.PaymentTypes.PERSONAL_ACCOUNT);
        // A switch on a null service type throws NullPointerException. Any type other than these
        // three leaves the service type in the settings unset.
        switch (paymentInfo.getServiceType()) {
            case REPAIR:
                paymoSettingsData.setServiceType(PaymoSettingsData.ServiceTypes.REPAIR);
                break;
            case UTILITIES:
                paymoSettingsData.setServiceType(PaymoSettingsData.ServiceTypes.UTILITIES);
                break;
            case UTILITIES_WITH_INSURANCE:
                paymoSettingsData.setServiceType(PaymoSettingsData.ServiceTypes.UTILITIES_WITH_INSURANCE);
                break;
        }
        // Without an item no configuration item id is set, but the service type and email are
        // still filled in.
        if (configurationItem != null) {
            paymoSettingsData.setConfigurationItemId(configurationItem.getId());
        }
        // Unlike the QR flow, the email is copied whether or not the optional input is present.
        paymoSettingsData.setEmail(paymentInfo.getEmail());
        return paymoSettingsData;
    }

    @Override
    protected void onWidgetOpenedInner(@NonNull PaymentInfo paymentInfo) {
        // The third argument resolves the service type's description string resource through the
        // application context. The three reporting hooks share this label and differ only in their
        // action text.
        AnalyticsHelper.sendEvent(
                "Меню 'Финансы'-'Адреса'",
                "fin_addresses_by_ci: Переход к Paymo",
                App.getContext().getString(paymentInfo.getServiceType().getDescriptionResId()));
    }

    @Override
    protected void onPaymentSucceededInner(@NonNull PaymentInfo paymentInfo) {
        AnalyticsHelper.sendEvent(
                "Меню 'Финансы'-'Адреса'",
                "fin_addresses_by_ci: Успешно оплачен счет",
                App.getContext().getString(paymentInfo.getServiceType().getDescriptionResId()));
    }

    @Override
    protected void onPaymentFailedInner(@NonNull PaymentInfo paymentInfo) {
        AnalyticsHelper.sendEvent(
                "Меню 'Финансы'-'Адреса'",
                "fin_addresses_by_ci: Произошла ошибка при оплате",
                App.getContext().getString(paymentInfo.getServiceType().getDescriptionResId()));
    }

    @Override
    protected void onPaymentCancelledInner(@NonNull PaymentInfo paymentInfo) {

    }
}
