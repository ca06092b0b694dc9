package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the list adapters: a mutable list of mixed items and the inflater for their holders.
 * Subclasses map items to view types and holders; callers notify changes themselves.
 */
public abstract class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater inflater;
    protected List<Object> items = new ArrayList<>();

    public MainAdapter(final LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    @SuppressWarnings("unchecked")
    public void setItems(final List<?> items) {
        this.items = (List<Object>) items;
    }

    public void addItems(final List<?> newItems) {
        items.addAll(newItems);
    }

    public void addItems(final int position, final List<?> newItems) {
        // position must lie in 0..size, or addAll throws IndexOutOfBoundsException.
        items.addAll(position, newItems);
    }

    /**
     * Removes every item that is an instance of the class, notifying each removal.
     */
    public void removeItemsByType(final Class<?> type) {
        // Counts only kept items, so each removal is notified at its index after earlier removals:
        // removing B and C from [A,B,C,D] notifies 1, then 1 again.
        int position = 0;
        for (Iterator<Object> iterator = items.iterator(); iterator.hasNext(); ) {
            if (type.isInstance(iterator.next())) {
                iterator.remove();
                notifyItemRemoved(position);
            } else {
                position++;
            }
        }
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        // Covers a list set to null through setItems; the count is then 0.
        return items == null ? 0 : items.size();
    }
}
