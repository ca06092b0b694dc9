/*
 * Header row for request comments that shows an underlined "more" link only when a listener is
 * given and reports more items; clicking the link calls the listener's onMoreClick.
 */
package ru.velrefen.view_holders;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;

public class RequestCommentsHeaderViewHolder extends SelfInflatingViewHolder {

    private TextView more;

    public RequestCommentsHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_request_comments_header, inflater, parent);
        more = itemView.findViewById(R.id.more);
    }

    public void bind(MoreListener moreListener) {
        // A null listener hides the link the same way as hasMore returning false.
        if (moreListener != null) {
            if (moreListener.hasMore()) {
                more.setVisibility(View.VISIBLE);
                // The label is wrapped in u tags and parsed as HTML, which is how it gets its
                // underline.
                more.setText(Html.fromHtml(String.format(Locale.US, "<u>%s</u>", App.getContext().getString(R.string.more))));
                more.setOnClickListener(view -> moreListener.onMoreClick());
            } else {
                more.setVisibility(View.GONE);
            }
        } else {
            more.setVisibility(View.GONE);
        }
    }

    public interface MoreListener {
        boolean hasMore();

        void onMoreClick();
    }
}
