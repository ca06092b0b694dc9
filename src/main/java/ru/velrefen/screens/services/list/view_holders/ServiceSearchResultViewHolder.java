/*
 * Shows one service search hit as its name and its parent category name, and reports a tap on the
 * row with the Service.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class ServiceSearchResultViewHolder extends SelfInflatingViewHolder {

    private TextView nameView;
    private TextView categoryView;

    ServiceSearchResultViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_service_search_result, inflater, parent);
        nameView = itemView.findViewById(R.id.service_name);
        categoryView = itemView.findViewById(R.id.service_category);
    }

    public void bind(Service service, OnServiceClickListener onServiceClickListener) {
        nameView.setText(service.getName());
        // A service without a parent hides the category line.
        categoryView.setVisibility(service.getParent() != null ? View.VISIBLE : View.GONE);
        if (service.getParent() != null) {
            String value = service.getParent().getName();
            String result;
            // A parent named ROOT_SERVICE in any letter case is shown as the
            // R.string.other_services text instead of its raw name; for example "root_service"
            // also matches.
            if (value.equalsIgnoreCase("ROOT_SERVICE")) {
                result = App.getContext().getString(R.string.other_services);
            } else result = value;
            categoryView.setText(result);
        }
        // Each bind replaces the previous handler, and the listener is checked at tap time, so a
        // null listener ignores taps.
        itemView.setOnClickListener(view -> {
            if (onServiceClickListener != null) onServiceClickListener.onServiceClicked(service);
        });
    }

    public interface OnServiceClickListener {
        void onServiceClicked(Service service);
    }
}
