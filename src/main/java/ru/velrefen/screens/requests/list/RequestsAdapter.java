/*
 * RecyclerView adapter that creates a request row holder for every view type and binds the item at
 * each position. It passes the position for row shading and the stored click listener. Items are
 * held by the MainAdapter base and cast to Request, so the list must hold only requests.
 */
package ru.velrefen.screens.requests.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.Request;

public class RequestsAdapter extends MainAdapter {

    private RequestItemViewHolder.OnActualRequestClickListener onRequestClickListener;

    public RequestsAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RequestItemViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Request request = (Request) getItems().get(position);
        ((RequestItemViewHolder) holder).bind(request, position, onRequestClickListener);
    }

    /**
     * Only holders bound after this call get the new listener.
     */
    public void setOnRequestClickListener(RequestItemViewHolder.OnActualRequestClickListener onRequestClickListener) {
        this.onRequestClickListener = onRequestClickListener;
    }
}
