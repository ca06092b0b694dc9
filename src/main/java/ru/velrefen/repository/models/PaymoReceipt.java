/*
 * Builds a serializable receipt payload from a taxation system code, a contact phone and e-mail,
 * and a list of ReceiptPosition lines. Callers create it in one step through generateReceipt,
 * which runs each setter on a fresh instance. There are no getters, so the stored values are only
 * read back by serializing the object.
 */
package ru.velrefen.repository.models;

import java.io.Serializable;
import java.util.List;

public class PaymoReceipt implements Serializable {

    private int taxationSystem;
    private String contactPhone;
    private String contactEmail;
    private List<ReceiptPosition> positions;

    public void setTaxationSystem(final int taxationSystem) {
        this.taxationSystem = taxationSystem;
    }

    public void setContactPhone(final String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactEmail(final String contactEmail) {
        this.contactEmail = contactEmail;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list also show up in this
     * receipt.
     */
    public void setPositions(final List<ReceiptPosition> positions) {
        this.positions = positions;
    }

    public static PaymoReceipt generateReceipt(final int taxationSystem,
                                               final String contactPhone,
                                               final String contactEmail,
                                               final List<ReceiptPosition> positions) {
        final PaymoReceipt receipt = new PaymoReceipt();
        receipt.setTaxationSystem(taxationSystem);
        receipt.setContactPhone(contactPhone);
        receipt.setContactEmail(contactEmail);
        receipt.setPositions(positions);
        return receipt;
    }

    /**
     * One line of the receipt; every field is private and set only in the constructor, so a
     * position never changes after it is built.
     */
    public static class ReceiptPosition implements Serializable {

        private static final int MAX_NAME_LENGTH = 128;

        /**
         * Public values a caller can pass as the paymentSubject constructor argument.
         */
        public static final int PAYMENT_SUBJECT_GOODS = 1;
        public static final int PAYMENT_SUBJECT_SERVICE = 4;

        private String name;
        private int quantity;
        private int tax;
        private double amount;
        private int paymentSubject;
        /**
         * No constructor argument sets this, so every position keeps this default.
         */
        private int paymentMethod = 4;

        public ReceiptPosition(final String name,
                               final int quantity,
                               final int tax,
                               final double amount,
                               final int paymentSubject) {
            // Names over 128 characters are cut to their first 128, so a 200-character name keeps
            // characters 0 to 127; null and shorter names are stored as given.
            this.name = (name != null) && (name.length() > MAX_NAME_LENGTH) ? name.substring(0, MAX_NAME_LENGTH) : name;
            this.quantity = quantity;
            this.tax = tax;
            this.amount = amount;
            this.paymentSubject = paymentSubject;
        }
    }
}
