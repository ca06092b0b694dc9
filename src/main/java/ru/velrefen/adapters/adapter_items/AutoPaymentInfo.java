/*
 * Mutable pairing of an auto-payment with its personal account for one list row. Because both can
 * be replaced through setters, every holder of the same instance sees the change.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.PersonalAccount;

public class AutoPaymentInfo {
    /**
     * May be replaced after construction through setAutoPayment.
     */
    private AutoPayment autoPayment;
    private PersonalAccount personalAccount;

    public AutoPaymentInfo(AutoPayment autoPayment, PersonalAccount personalAccount) {
        this.autoPayment = autoPayment;
        this.personalAccount = personalAccount;
    }

    public AutoPayment getAutoPayment() {
        return autoPayment;
    }

    public void setAutoPayment(AutoPayment autoPayment) {
        this.autoPayment = autoPayment;
    }

    public PersonalAccount getPersonalAccount() {
        return personalAccount;
    }

    public void setPersonalAccount(PersonalAccount personalAccount) {
        this.personalAccount = personalAccount;
    }
}
