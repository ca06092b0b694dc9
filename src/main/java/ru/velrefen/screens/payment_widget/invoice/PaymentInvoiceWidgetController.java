/*
 * Builds BILL-type widget settings from the Invoice set by setInvoice and sends analytics events
 * at each stage of the payment. While the invoice is null, the settings carry no bill id and no
 * event is sent. Finance events are labeled with the invoice title, and catalog events are added
 * only when the invoice has a ticket or service basis.
 */
package ru.velrefen.screens.payment_widget.invoice;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

public class PaymentInvoiceWidgetController<V extends PaymentBaseWidgetViewOperations> extends PaymentBaseWidgetController<V> {

    private Invoice invoice;

    public void setInvoice(final Invoice invoice) {
        this.invoice = invoice;
    }

    @Override
    protected PaymoSettingsData getPaymoSettingsData(final PaymentInfo paymentInfo) {
        // The payment type is always BILL, and the bill id is filled in only when an invoice has
        // been set.
        PaymoSettingsData data = new PaymoSettingsData(PaymoSettingsData.PaymentTypes.BILL);
        if (invoice != null) {
            data.setBillId(invoice.getId());
        }
        return data;
    }

    @Override
    protected void onWidgetOpenedInner(final PaymentInfo paymentInfo) {
        // On open, the ticket event is sent before the finance event and takes the ticket's
        // subject as its label.
        if (invoice != null) {
            if (invoice.getPaymentTicketBasis() != null) {
                AnalyticsHelper.sendEvent(
                        "Каталог услуг",
                        "ticket: Переход к оплате счета из заявки",
                        invoice.getPaymentTicketBasis().getSubject());
            }

            AnalyticsHelper.sendEvent(
                    "Меню 'Финансы'-'Услуги'",
                    "fin_additional: Нажата кнопка 'Оплатить счет'",
                    invoice.getTitle());
        }

    }

    @Override
    protected void onPaymentSucceededInner(final PaymentInfo paymentInfo) {
        if (invoice != null) {
            AnalyticsHelper.sendEvent(
                    "Меню 'Финансы'-'Услуги'",
                    "fin_additional: Оплачен счет",
                    invoice.getTitle());

            // On success the order is reversed: the finance event goes first, then the ticket
            // event labeled with its service name.
            if (invoice.getPaymentTicketBasis() != null) {
                AnalyticsHelper.sendEvent(
                        "Каталог услуг",
                        "service_payment: Заявка успешно оплачена",
                        invoice.getPaymentTicketBasis().getServiceName());
            }
        }
    }

    @Override
    protected void onPaymentFailedInner(final PaymentInfo paymentInfo) {
        if (invoice != null) {
            AnalyticsHelper.sendEvent(
                    "Меню 'Финансы'-'Услуги'",
                    "fin_additional: Произошла ошибка при оплате",
                    invoice.getTitle());

            // This handler checks the service basis rather than the ticket basis and labels the
            // event with the service's name.
            if (invoice.getPaymentServiceBasis() != null) {
                AnalyticsHelper.sendEvent(
                        "Каталог услуг",
                        "service_payment: Ошибка во время оплаты заявки",
                        invoice.getPaymentServiceBasis().getName());
            }
        }
    }

    @Override
    protected void onPaymentCancelledInner(final PaymentInfo paymentInfo) {
        // Cancellation sends only the ticket event, and only when the invoice has a ticket basis;
        // no finance event is sent.
        if (invoice != null) {
            if (invoice.getPaymentTicketBasis() != null) {
                AnalyticsHelper.sendEvent(
                        "Каталог услуг",
                        "service_payment: Оплата заявки отменена",
                        invoice.getPaymentTicketBasis().getServiceName());
            }
        }
    }

}
