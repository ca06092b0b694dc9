/*
 * Backs the horizontal strip inside RootCategoriesViewHolder: every item is a ServicesRootSelected
 * wrapper, and each row gets the wrapped Service, its selected flag and one shared click listener.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.ServicesRootSelected;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.view_holders.RootServiceViewHolder;

public class RootCategoriesAdapter extends MainAdapter {
    private RootServiceViewHolder.OnServiceClickListener onServiceClickListener;

    /**
     * Package-private, so only code in this package, such as RootCategoriesViewHolder, can create
     * it.
     */
    RootCategoriesAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RootServiceViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RootServiceViewHolder viewHolder = (RootServiceViewHolder) holder;
        ServicesRootSelected item = (ServicesRootSelected) getItems().get(position);
        // The selected flag is computed by the outer holder when it builds the list; this adapter
        // only forwards it to the row.
        viewHolder.bind(item.getService(), item.isSelected(), onServiceClickListener);
    }


    public void setOnServiceClickListener(RootServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

}
