/*
 * Feeds a RecyclerView with Service items, one AdditionalServicesViewHolder per row, and forwards
 * a single click listener to every bound row. Items come from the MainAdapter list and are cast to
 * Service at bind time.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.Service;

public class AdditionalServicesAdapter extends MainAdapter {

    /**
     * Shared by all rows; it may stay null, in which case row clicks do nothing.
     */
    private AdditionalServicesViewHolder.OnServiceClickListener onServiceClickListener;

    public AdditionalServicesAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdditionalServicesViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdditionalServicesViewHolder viewHolder = (AdditionalServicesViewHolder) holder;
        // Each element of the list must be a Service, otherwise this cast throws
        // ClassCastException.
        Service service = (Service) getItems().get(position);
        viewHolder.bind(service, onServiceClickListener);
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep the listener they were
     * given at their bind.
     */
    public void setOnServiceClickListener(AdditionalServicesViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }
}
