package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Invoice;

/**
 * Item for the buttons row of an invoice.
 */
public class InvoiceButtons {

    private Invoice invoice;

    public InvoiceButtons(Invoice invoice) {
        // Holds the invoice itself, not a copy; changes to it show here.
        this.invoice = invoice;
    }

    public Invoice getInvoice() {
        return invoice;
    }

}
