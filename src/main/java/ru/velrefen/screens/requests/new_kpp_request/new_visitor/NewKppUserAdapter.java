/*
 * A RecyclerView adapter over MainAdapter's mixed item list. getItemViewType classifies each item
 * by its runtime class into a FieldTypes ordinal, and the create and bind methods map that ordinal
 * back with FieldTypes.values(). Visitor items get a KppNewVisitorViewHolder that is bound with
 * the adapter's service and edit listener. Both of these should be set before the list is shown so
 * that the first bind receives them.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_visitor;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.CachedVisitor;
import ru.velrefen.repository.models.CachedVisitorHeader;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.view_holders.KppNewVisitorViewHolder;

public class NewKppUserAdapter extends MainAdapter {

    /**
     * Passed to every visitor row on bind; rows bound before it is set get null.
     */
    private KppNewVisitorViewHolder.OnVisitorInfoChangedListener mOnVisitorInfoChangedListener;

    /**
     * Set once by the activity from its intent and handed to each visitor row; it may be null.
     */
    private Service service;

    public NewKppUserAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public void setService(Service service) {
        this.service = service;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Reverses getItemViewType: the view type is a FieldTypes ordinal, e.g. 0 maps back to
        // VISITOR.
        switch (FieldTypes.values()[viewType]) {
            case VISITOR: {
                holder = new KppNewVisitorViewHolder(getInflater(), parent);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);

        switch (FieldTypes.values()[getItemViewType(position)]) {
            case VISITOR: {
                KppNewVisitorViewHolder viewHolder = (KppNewVisitorViewHolder) holder;
                viewHolder.bind((Visitor) item, service, mOnVisitorInfoChangedListener);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        // Items matching none of the three classes get -1.
        if (item instanceof Visitor) {
            return FieldTypes.VISITOR.ordinal();
        } else if (item instanceof CachedVisitorHeader) {
            return FieldTypes.CACHED_VISITORS_HEADER.ordinal();
        } else if (item instanceof CachedVisitor) {
            return FieldTypes.CACHED_VISITORS.ordinal();
        }

        return -1;
    }

    public void setOnVisitorInfoChangedListener(KppNewVisitorViewHolder.OnVisitorInfoChangedListener listener) {
        mOnVisitorInfoChangedListener = listener;
    }

    /**
     * Declaration order fixes the view type numbers (VISITOR 0, header 1, cached 2); reordering
     * changes them.
     */
    enum FieldTypes {
        VISITOR,
        CACHED_VISITORS_HEADER,
        CACHED_VISITORS
    }
}
