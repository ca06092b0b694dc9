/*
 * Plain holder, not a RecyclerView one, that looks up a request item's views once from a given
 * view and fills them from a Request: its id label, service name, service color and service icon.
 */
package ru.velrefen.view_holders;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Service;

public class UnratedRequestItemViewHolder {
    private View servicePlate;
    private ImageView serviceIcon;
    private TextView requestId;
    private TextView serviceName;

    public UnratedRequestItemViewHolder(final View view) {
        servicePlate = view.findViewById(R.id.service_plate_parent);
        serviceIcon = view.findViewById(R.id.service_icon);
        requestId = view.findViewById(R.id.request_id);
        serviceName = view.findViewById(R.id.service_name);
    }

    public void bind(final Request request) {
        requestId.setText(request.getIdLabel());
        Service service = request.getService();
        String icon_url = "";
        // Without a service the name is cleared and icon_url stays empty, while the plate
        // background keeps whatever color filter it already had.
        if (service != null) {
            serviceName.setText(service.getName());
            icon_url = service.getIconUrlBase();
            servicePlate.getBackground().setColorFilter(service.getColor(), PorterDuff.Mode.SRC_ATOP);
        } else {
            serviceName.setText("");
        }

        // The fixed emphasis tint is applied in both cases before the helper shows the icon.
        serviceIcon.setColorFilter(ContextCompat.getColor(App.getContext(), R.color.on_bkg_emphasis_category),
                android.graphics.PorterDuff.Mode.SRC_ATOP);
        ImagesHelper.showAndTintServiceIcon(serviceIcon, icon_url);
    }
}
