/*
 * Shows one line with the number of service products and their total price, with both numbers in
 * the main color. A price description goes below it and is hidden when empty. bind does nothing
 * for a request without a service.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.Request;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * Счетчик количества выполняемых работ
 */
class RequestItemsCounterViewHolder extends SelfInflatingViewHolder {
    /**
     * Field initializers run after the superclass constructor has inflated the layout, so itemView
     * is already set when these lookups happen.
     */
    private TextView itemsCount = itemView.findViewById(R.id.request_items_count);

    private TextView priceDescription = itemView.findViewById(R.id.request_price_description);

    RequestItemsCounterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_request_items_counter, inflater, parent);
    }

    public void bind(Request request) {
        // In this case the views are left unchanged, so a recycled holder keeps its previous text.
        if (request == null || request.getService() == null) {
            return;
        }
        Context context = itemView.getContext();
        String count = String.valueOf(request.getServiceProductCount());
        // The total is unit price × count, formatted with the "0.##" pattern; for example, a price
        // of 150.5 and a count of 2 give 301.0, which the pattern shows as "301".
        String totalPrice = StringsHelper.getFormattedPrice(request.getService().getPrice() * request.getServiceProductCount(),"0.##", true);
        SpannableStringBuilder text = new SpannableStringBuilder();
        // The plural form is chosen by the count and formatted with it, and the total price is
        // appended straight after it, so the price sits at the very end of the text.
        text.append(context.getResources().getQuantityString(R.plurals.items_count, request.getServiceProductCount(), request.getServiceProductCount()))
            .append(totalPrice);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.on_bkg_main_basic));
        // Colors the first count.length() characters, which matches the number only if the plural
        // text starts with it; a count of 12 colors two characters.
        text.setSpan(span, 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span object with the same color is used, because setting the same span object
        // again would move its range instead of adding one; it covers the trailing price
        // characters.
        text.setSpan(new ForegroundColorSpan(span.getForegroundColor()), text.length() - totalPrice.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemsCount.setText(text);
        String description = request.getService().getPriceDescription();
        priceDescription.setText(description);
        // TextUtils.isEmpty treats both null and "" as empty, so the description view is hidden in
        // either case.
        priceDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }
}
