/*
 * Bulk-debt slider row for utilities payments: it keeps the base class's inflation and binding and
 * supplies only the bulk utilities payment type and the utilities header label.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import ru.velrefen.R;
import ru.velrefen.repository.models.PaymentInfo;

public class UtilitiesBulkDebtSliderViewHolder extends BulkDebtSliderViewHolder {

    public UtilitiesBulkDebtSliderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);
    }

    @Override
    public PaymentInfo.Type getPaymentType() {
        return PaymentInfo.Type.BULK_UTILITIES_PAYMENT;
    }

    @Override
    public @StringRes
    int getLabel() {
        return R.string.summary_screen_hcu_header;
    }
}
