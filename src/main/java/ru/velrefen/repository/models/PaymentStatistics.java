/*
 * Holds the personal account that these payment statistics refer to, with a plain getter and
 * setter.
 */
package ru.velrefen.repository.models;

public class PaymentStatistics {
    private PersonalAccount personalAccount;

    public PersonalAccount getPersonalAccount() {
        return personalAccount;
    }

    public void setPersonalAccount(final PersonalAccount personalAccount) {
        this.personalAccount = personalAccount;
    }
}
