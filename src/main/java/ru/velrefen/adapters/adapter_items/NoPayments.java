/*
 * List item for the empty state when there are no payments, keeping the service type it applies
 * to.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.PaymentInfo;

public class NoPayments {

    private PaymentInfo.Type serviceType;

    public NoPayments(final PaymentInfo.Type serviceType) {
        this.serviceType = serviceType;
    }

    public PaymentInfo.Type getServiceType() {
        return serviceType;
    }

}
