/*
 * One account's entry in a bulk payment, holding the sum, account system id, payer name, account
 * number, address and payment type, all as strings. generatePayment fills it from a
 * ConfigurationItem, and Gson maps paymentType to the key "payment-type".
 */
package ru.velrefen.repository.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymoBulkPayment implements Serializable {

    private String sum, accountSystemId, fio, ls, address;

    @SerializedName("payment-type")
    private String paymentType;

    /**
     * Needs an item with a personal account and an address. String.valueOf turns the sum into
     * text, so 1500 becomes "1500.0". The account's system id and number fill accountSystemId and
     * ls, and the address location fills address.
     */
    public static PaymoBulkPayment generatePayment(final ConfigurationItem item,
                                       final String paymentType,
                                       final double sum,
                                       final String fio) {
        PaymoBulkPayment pmBulkPayment = new PaymoBulkPayment();
        pmBulkPayment.setSum(String.valueOf(sum));
        pmBulkPayment.setAccountSystemId(item.getPersonalAccount().getSystemId());
        pmBulkPayment.setLs(item.getPersonalAccount().getNumber());
        pmBulkPayment.setFio(fio);
        pmBulkPayment.setPaymentType(paymentType);
        pmBulkPayment.setAddress(item.getAddress().getLocation());
        return pmBulkPayment;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(final String sum) {
        this.sum = sum;
    }

    public String getAccountSystemId() {
        return accountSystemId;
    }

    public void setAccountSystemId(final String accountSystemId) {
        this.accountSystemId = accountSystemId;
    }

    public String getFio() {
        return fio;
    }

    public void setFio(final String fio) {
        this.fio = fio;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(final String paymentType) {
        this.paymentType = paymentType;
    }

    public String getLs() {
        return ls;
    }

    public void setLs(final String ls) {
        this.ls = ls;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }
}
