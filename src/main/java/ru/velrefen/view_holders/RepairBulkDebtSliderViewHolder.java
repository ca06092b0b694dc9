/*
 * Bulk-debt slider row for repair payments: it keeps the base class's inflation and binding and
 * supplies only the bulk repair payment type and the repair header label.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import ru.velrefen.R;
import ru.velrefen.repository.models.PaymentInfo;

public class RepairBulkDebtSliderViewHolder extends BulkDebtSliderViewHolder {

    public RepairBulkDebtSliderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);
    }

    @Override
    public PaymentInfo.Type getPaymentType() {
        return PaymentInfo.Type.BULK_REPAIR_PAYMENT;
    }

    @Override
    public @StringRes
    int getLabel() {
        return R.string.summary_screen_repair_header;
    }
}
