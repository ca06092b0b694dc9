/*
 * Supplies rows for a list of requests through ArrayAdapter, inflating item_unrated_request itself
 * and caching an UnratedRequestItemViewHolder in each row's tag so recycled rows reuse their
 * holder.
 */
package ru.velrefen.adapters.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.R;
import ru.velrefen.repository.models.Request;
import ru.velrefen.view_holders.UnratedRequestItemViewHolder;

public class UnratedRequestAdapter extends ArrayAdapter<Request> {

    public UnratedRequestAdapter(Context context) {
        // A resource id of 0 is passed because getView inflates its own layout rather than using
        // ArrayAdapter's default row.
        super(context, 0);
    }
    
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        UnratedRequestItemViewHolder holder;
        // A recycled convertView already carries its holder in the tag, so only new rows are
        // inflated and get a holder attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_unrated_request, parent, false);
            holder = new UnratedRequestItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UnratedRequestItemViewHolder) convertView.getTag();
        }

        holder.bind(getItem(position));
        return convertView;
    }

}
