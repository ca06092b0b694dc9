/*
 * Invoice list screen titled with the lower-case payments string.
 */
package ru.velrefen.fragments;

import ru.velrefen.R;
import ru.velrefen.screens.invoice.InvoiceListFragment;

public class ActualInvoicesFragment extends InvoiceListFragment {

    @Override
    public String getTitle() {
        return getString(R.string.payments_lower);
    }
}
