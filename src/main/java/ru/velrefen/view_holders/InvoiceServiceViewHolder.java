/*
 * Renders one service line of an invoice: its name, its price formatted with the pattern "0.##",
 * and a product name and count block shown only when more than one product is counted.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.Service;

public class InvoiceServiceViewHolder extends SelfInflatingViewHolder {

    private TextView serviceName;
    private TextView price;
    private View productContainer;
    private TextView productName;
    private TextView productCount;

    public InvoiceServiceViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_invoice_service, inflater, parent);
        serviceName = itemView.findViewById(R.id.service_name);
        price = itemView.findViewById(R.id.price);
        productContainer = itemView.findViewById(R.id.product_container);
        productName = itemView.findViewById(R.id.product_name);
        productCount = itemView.findViewById(R.id.product_count);
    }

    public void bind(final Service service) {
        serviceName.setText(service.getName());
        price.setText(StringsHelper.getFormattedPrice(service.getPrice(), "0.##", true));
        // For a count of 1 or less, the block is hidden and its texts are not updated. For a count
        // of 3, the container shows and productCount reads "3".
        productContainer.setVisibility(service.getProductCount() > 1 ? View.VISIBLE : View.GONE);
        if (service.getProductCount() > 1) {
            productName.setText(service.getProductName());
            productCount.setText(String.valueOf(service.getProductCount()));
        }
    }
}
