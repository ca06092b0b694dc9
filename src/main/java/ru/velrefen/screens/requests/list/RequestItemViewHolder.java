/*
 * Binds one request to a list row. It tints the row by position, fills the date, status text and
 * colour, id label and service name, and tints the service plate with the service colour. It then
 * loads the service icon, wires the row click to the listener and toggles three notification
 * badges. Field initialisers run after the superclass constructor, which receives the layout id,
 * so itemView is already set when findViewById runs.
 */
package ru.velrefen.screens.requests.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class RequestItemViewHolder extends SelfInflatingViewHolder {
    private final View servicePlate = itemView.findViewById(R.id.service_plate_parent);
    private final ImageView serviceIcon = itemView.findViewById(R.id.service_icon);
    private final TextView requestId = itemView.findViewById(R.id.request_id);
    private final TextView actualDate = itemView.findViewById(R.id.actual_date);
    /**
     * The status view id comes from another package's R class, not this app's R.
     */
    private final TextView status = itemView.findViewById(ru.velrefen.nvs.android.R.id.status);
    private final TextView serviceName = itemView.findViewById(R.id.service_name);

    private View statusNotificationBadge = itemView.findViewById(R.id.status_notification_icon);
    private View paymentNotificationBadge = itemView.findViewById(R.id.payment_notification_container);
    private View chatNotificationBadge = itemView.findViewById(R.id.chat_notification_container);

    RequestItemViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        super(R.layout.item_request, layoutInflater, parent);
    }

    public void bind(Request item, int position, OnActualRequestClickListener onActualRequestClickListener) {
        Context context = itemView.getContext();
        // Odd positions get the shading colour and even ones the basic background, e.g. position 3
        // is shaded and 4 is not. Both branches set a filter, so a recycled row never keeps the
        // previous row's tint.
        if (position % 2 == 1) {
            itemView.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.on_bkg_shading_forced), PorterDuff.Mode.SRC_ATOP);
        } else {
            itemView.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.bkg_main_basic), PorterDuff.Mode.SRC_ATOP);
        }

        actualDate.setText(DatesHelper.getFormattedDate(item.getDate()));
        status.setText(item.getStatusStr());
        status.setTextColor(item.getStatusColor());

        requestId.setText(item.getIdLabel());

        // Without a service the name is cleared and the icon helper gets an empty URL; the plate
        // filter is not touched in that case.
        String imageUrl = "";
        Service service = item.getService();
        if (service != null) {
            serviceName.setText(service.getName());
            imageUrl = service.getIconUrlBase();

            servicePlate.getBackground().setColorFilter(service.getColor(), PorterDuff.Mode.SRC_ATOP);
        } else {
            serviceName.setText("");
        }

        ImagesHelper.showAndTintServiceIcon(serviceIcon, imageUrl);

        // A new listener is set on each bind so a click refers to the current item; a null
        // listener makes clicks do nothing.
        itemView.setOnClickListener(v -> {
            if (onActualRequestClickListener != null) {
                onActualRequestClickListener.onActualRequestClicked(item);
            }
        });

        // уведомления
        statusNotificationBadge.setVisibility(item.hasStatusNotification() ? View.VISIBLE : View.GONE);
        paymentNotificationBadge.setVisibility(item.hasPaymentNotification() ? View.VISIBLE : View.GONE);
        chatNotificationBadge.setVisibility(item.hasChatNotification() ? View.VISIBLE : View.GONE);
    }

    public interface OnActualRequestClickListener {
        void onActualRequestClicked(Request request);
    }
}
