/*
 * Invoice list screen titled with the "my invoices" string.
 */
package ru.velrefen.fragments;

import ru.velrefen.R;
import ru.velrefen.screens.invoice.InvoiceListFragment;

public class MyInvoicesFragment extends InvoiceListFragment {

    @Override
    public String getTitle() {
        return getString(R.string.my_invoices);
    }
}
