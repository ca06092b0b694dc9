/*
 * Adapter for the add-transport list that maps each item's class to a FieldTypes view type. Only
 * TRANSPORT rows are created and bound; each KppNewTransportViewHolder receives the listener set
 * through setOnTransportInfoChangedListener.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_transport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.CachedTransport;
import ru.velrefen.repository.models.CachedTransportHeader;
import ru.velrefen.repository.models.Transport;

public class NewKppTransportAdapter extends MainAdapter {
    private KppNewTransportViewHolder.OnTransportInfoChangedListener mOnTransportInfoChangedListener;

    public NewKppTransportAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // View types are FieldTypes ordinals, as produced by getItemViewType, so reordering the
        // enum changes the mapping.
        FieldTypes t = FieldTypes.values()[viewType];
        switch (t) {
            case TRANSPORT:
                return new KppNewTransportViewHolder(getInflater(), parent);
        }
        // Header and cached-transport view types get no holder here.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Object object = getItems().get(position);
        FieldTypes t = FieldTypes.values()[getItemViewType(position)];

        switch (t) {
            // The listener must be set before binding; a row bound earlier keeps a null listener
            // until it is bound again.
            case TRANSPORT: {
                ((KppNewTransportViewHolder) holder).bind((Transport) object, mOnTransportInfoChangedListener);
            }
            break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        Object object = getItems().get(position);
        if (object instanceof Transport) return FieldTypes.TRANSPORT.ordinal();
        if (object instanceof CachedTransportHeader) return FieldTypes.CACHED_TRANSPORTS_HEADER.ordinal();
        if (object instanceof CachedTransport) return FieldTypes.CACHED_TRANSPORTS.ordinal();
        // Each item must be a Transport, CachedTransportHeader or CachedTransport, because both
        // holder methods index FieldTypes.values() with this result.
        return -1;
    }

    public void setOnTransportInfoChangedListener(final KppNewTransportViewHolder.OnTransportInfoChangedListener onTransportInfoChangedListener) {
        mOnTransportInfoChangedListener = onTransportInfoChangedListener;
    }

    enum FieldTypes {
        TRANSPORT,
        CACHED_TRANSPORTS_HEADER,
        CACHED_TRANSPORTS
    }
}
