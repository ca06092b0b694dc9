/*
 * Adapter that renders its item list as document rows, creating DocumentViewHolders and binding
 * each with its position and the click listener.
 */
package ru.velrefen.screens.documents.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.Document;

public class DocumentsAdapter extends MainAdapter {

    private OnFileClickListener mOnFileClickListener;

    public DocumentsAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new DocumentViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Items are cast to Document, so only Document objects may be added to this adapter.
        final Document item = (Document) items.get(position);

        ((DocumentViewHolder) holder).bind(item, position, mOnFileClickListener);
    }

    public void setOnFileClickListener(final OnFileClickListener onFileClickListener) {
        // Holders capture the listener at bind time, so it must be set before rows are bound;
        // DocumentsListActivity sets it right after construction.
        mOnFileClickListener = onFileClickListener;
    }

    public interface OnFileClickListener {
        void onFileClicked(final Document file);
    }
}
