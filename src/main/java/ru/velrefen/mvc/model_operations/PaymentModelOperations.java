/*
 * Declares payment-history queries that return void and report through listener callbacks, with
 * failures going to the OnErrorListener inherited from MVC.ModelOperations. Payment, QR-payment
 * and receipt lists are paged by step and count. Each of their listeners pairs the page with a
 * hasNext flag. Statistics arrive as one object.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentStatistics;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.QrPayment;

public interface PaymentModelOperations extends MVC.ModelOperations {
    interface PaymentsListener{
        void onPaymentsLoaded(List<Payment> payments, boolean hasNext);
    }

    interface QrPaymentsListener{
        void onPaymentsLoaded(List<QrPayment> payments, boolean hasNext);
    }

    interface ReceiptsListener{
        void onReceiptsLoaded(List<PersonalAccountReceipt> receipts, boolean hasNext);
    }

    interface PaymentStatisticsListener{
        void onPaymentStatisticsLoaded(PaymentStatistics paymentStatistics);
    }

    void loadPayments(long accountId, String type, int step, int count, PaymentsListener listener, OnErrorListener errorListener);
    /**
     * Unlike loadPayments, this takes a list of service types instead of a type string, and it
     * reports through the same PaymentsListener.
     */
    void loadUtilitiesAndTicketsPayments(long accountId, int step, int count, List<String> serviceTypes, PaymentsListener listener, OnErrorListener errorListener);
    /**
     * Unlike the other list loads, it takes no account id.
     */
    void loadQrPayments(int step, int count, QrPaymentsListener listener, OnErrorListener errorListener);
    void loadReceipts(long accountId, String type, int step, int count, ReceiptsListener listener, OnErrorListener errorListener);

    void loadPaymentStatistics(long accountId, PaymentStatisticsListener listener, OnErrorListener errorListener);
}
