/*
 * Binds one invoice row in a list: number, amount, period, status text and color, an address line,
 * and a pay button. The address is chosen and reshaped the same way as in the detailed invoice
 * card. Taps on the row and on the pay button go to two separate callbacks of one listener, which
 * may be null.
 */
package ru.velrefen.view_holders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;

public class InvoiceViewHolder extends SelfInflatingViewHolder {

    private final AppCompatTextView number;
    private final AppCompatTextView status;
    private final AppCompatTextView date;
    private final AppCompatTextView price;
    private final AppCompatTextView address;
    private final Button payButton;

    public InvoiceViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_invoice, inflater, parent);
        number = itemView.findViewById(R.id.invoice_number);
        status = itemView.findViewById(R.id.invoice_status);
        date = itemView.findViewById(R.id.invoice_period);
        price = itemView.findViewById(R.id.price);
        address = itemView.findViewById(ru.velrefen.nvs.android.R.id.address);
        payButton = itemView.findViewById(R.id.invoice_payment);
    }

    public void bind(final Invoice invoice, final ConfigurationItem configurationItem, boolean isDebtor, final int position, final OnInvoiceClickListener onInvoiceClickListener) {
        final Context context = itemView.getContext();
        // The number-sign string resource is joined straight to the bill number with no separator
        // between them.
        number.setText(String.format("%s%s", context.getString(R.string.number_sign), invoice.getBillNumber()));
        price.setText(StringsHelper.getFormattedPrice(invoice.getSum(), "0.00", true));
        date.setText(invoice.getPeriodStr());
        status.setText(invoice.getStatusStr());
        // The value is passed to setTextColor, so it is used as a color int, not a resource id.
        status.setTextColor(invoice.getStatusColor());

        String addressLine = "";
        // The invoice's own location comes first, then the configuration item's address without
        // the city; with neither, the line stays empty.
        if (!TextUtils.isEmpty(invoice.getItemLocation())) {
            addressLine = invoice.getItemLocation();
        } else if (configurationItem != null) {
            addressLine = StringsHelper.getAddressWithoutCity(configurationItem.getAddress().getLocation());
        }
        // The three flavour checks are independent, and each matching helper reshapes the result
        // of the previous step.
        if ("NVS".equals(itemView.getContext().getString(R.string.flavour_las))) {
            addressLine = StringsHelper.getLasAddress(addressLine);
        }
        if ("NVS".equals(itemView.getContext().getString(R.string.flavour_meta))) {
            addressLine = StringsHelper.getMetaAddress(addressLine);
        }
        if ("NVS".equals(itemView.getContext().getString(R.string.flavour_sajva))) {
            addressLine = StringsHelper.getSajvaAddress(addressLine);
        }
        address.setText(addressLine);

        // The period's visibility depends on the creation date object, not on the period string
        // that was just set.
        date.setVisibility(invoice.getCreatedDateObject() == null ? View.GONE : View.VISIBLE);
        payButton.setVisibility(invoice.canPay() ? View.VISIBLE : View.GONE);

        itemView.setOnClickListener(view -> {
            if (onInvoiceClickListener != null) {
                onInvoiceClickListener.onInvoiceClicked(invoice);
            }
        });

        payButton.setOnClickListener(view -> {
            if (onInvoiceClickListener != null) {
                onInvoiceClickListener.onPayButtonClicked(invoice);
            }
        });

        // The debtor tint is applied only when isDebtor is true. A false value leaves the button's
        // current tint as it is.
        if (isDebtor) {
            payButton.setBackgroundTintList(ColorStateList.valueOf(payButton.getContext().getResources().getColor(R.color.message_for_debtor)));
        }
    }

    public interface OnInvoiceClickListener {
        void onInvoiceClicked(Invoice invoice);
        void onPayButtonClicked(Invoice invoice);
    }
}
