/*
 * Fills the detailed invoice card: the billing period, the service the invoice is for, an address
 * line and two tap targets that open the attachment. bind takes the service name from the ticket
 * basis first and the service basis second. It builds the address from the invoice or the
 * configuration item, then reshapes it through each matching flavour-specific helper before
 * showing it.
 */
package ru.velrefen.view_holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.Attachment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;

public class InvoiceFullInfoViewHolder extends SelfInflatingViewHolder {

    private TextView invoiceDate;
    private View attachmentIcon;
    private TextView attachmentLink;
    private TextView serviceName;
    private TextView address;

    public InvoiceFullInfoViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_invoice_full_info, inflater, parent);
        invoiceDate = itemView.findViewById(R.id.invoice_date);
        attachmentIcon = itemView.findViewById(R.id.receipt_icon);
        attachmentLink = itemView.findViewById(R.id.attachment);
        serviceName = itemView.findViewById(R.id.service_name);
        address = itemView.findViewById(ru.velrefen.nvs.android.R.id.address);
    }

    public void bind(final Invoice invoice, final ConfigurationItem configurationItem, final OnAttachmentClickListener onAttachmentClickListener) {
        invoiceDate.setText(invoice.getPeriodStr());
        // If neither basis is set, serviceName is left with whatever text it already had.
        if (invoice.getPaymentTicketBasis() != null) {
            serviceName.setText(invoice.getPaymentTicketBasis().getSubject());
        } else if (invoice.getPaymentServiceBasis() != null) {
            serviceName.setText(invoice.getPaymentServiceBasis().getName());
        }

        String addressLine = "";
        // The invoice's own location wins. The configuration item's address with the city removed
        // is the fallback. With neither, the line stays an empty string.
        if (!TextUtils.isEmpty(invoice.getItemLocation())) {
            addressLine = invoice.getItemLocation();
        } else if (configurationItem != null) {
            addressLine = StringsHelper.getAddressWithoutCity(configurationItem.getAddress().getLocation());
        }
        // Each check compares a flavour string resource with the literal "NVS". The checks are
        // independent, so more than one helper can run, each working on the result of the one
        // before.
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

        // The icon and the link both report invoice.getAttachment(), read at tap time. A null
        // listener makes both taps do nothing.
        attachmentIcon.setOnClickListener(v -> {
            if (onAttachmentClickListener != null) {
                onAttachmentClickListener.onAttachmentClicked(invoice.getAttachment());
            }
        });

        attachmentLink.setOnClickListener(v -> {
            if (onAttachmentClickListener != null) {
                onAttachmentClickListener.onAttachmentClicked(invoice.getAttachment());
            }
        });
    }

    public interface OnAttachmentClickListener {
        void onAttachmentClicked(Attachment attachment);
    }
}
