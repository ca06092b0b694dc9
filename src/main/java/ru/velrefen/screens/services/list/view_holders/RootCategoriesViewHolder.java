/*
 * Shows the root service categories as a nested horizontal RecyclerView inside one row of an outer
 * list. bind wraps each Service with whether it equals the current service, hands the list to its
 * own RootCategoriesAdapter and scrolls the strip to the selected entry.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.adapters.adapter_items.ServicesRootCategories;
import ru.velrefen.adapters.adapter_items.ServicesRootSelected;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.RootServiceViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class RootCategoriesViewHolder extends SelfInflatingViewHolder {
    private final RecyclerView recyclerView;
    /**
     * Created once per holder and reused on every bind; only its items and listener change.
     */
    private final RootCategoriesAdapter adapter;

    RootCategoriesViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The layout comes from ru.velrefen.R, while the id comes from the imported flavour R.
        super(ru.velrefen.R.layout.item_service_root_category, inflater, parent);
        recyclerView = itemView.findViewById(R.id.list);
        // HORIZONTAL with reverseLayout false lays the categories out left to right in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RootCategoriesAdapter(inflater);
        recyclerView.setAdapter(adapter);
    }

    public void bind(ServicesRootCategories servicesRootCategories, RootServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        // Stays -1 when no service matches the current one, which skips the scroll below.
        int selectedPos = -1;
        List<ServicesRootSelected> servicesList = new ArrayList<>();
        List<Service> services = servicesRootCategories.getServices();
        for (int i = 0; i < services.size(); i++) {
            Service service = services.get(i);
            // Relies on Service.equals; if several services match, the last matching index wins,
            // e.g. matches at 1 and 3 leave selectedPos at 3.
            boolean isSelected = service.equals(servicesRootCategories.getCurrentService());
            if (isSelected) {
                selectedPos = i;
            }
            servicesList.add(new ServicesRootSelected(service, isSelected));
        }
        adapter.setOnServiceClickListener(onServiceClickListener);
        adapter.setItems(servicesList);
        adapter.notifyDataSetChanged();
        // Copied into an effectively final local because the lambda below cannot capture
        // selectedPos, which the loop reassigns.
        int pos = selectedPos;
        if (pos != -1) {
            // Delayed 100 ms so the strip can lay out the items from notifyDataSetChanged before
            // the smooth scroll starts.
            recyclerView.postDelayed(() -> recyclerView.smoothScrollToPosition(pos), 100);
        }
    }
}
