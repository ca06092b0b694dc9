/*
 * ViewHolder for one document row, showing the date, name, an unread dot and an optional preview
 * image, and forwarding row taps to the adapter's listener. The constructor builds the image
 * transformation and reads the auth token once. bind reapplies every per-row setting because
 * RecyclerView reuses holders across positions.
 */
package ru.velrefen.screens.documents.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Document;

class DocumentViewHolder extends RecyclerView.ViewHolder {

    private final TextView date;

    private final TextView name;

    private final ImageView image;

    private final View unreadNotificationView;

    private final MultiTransformation multiTransformation;

    private final String authToken;

    DocumentViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(createView(inflater, parent));
        date = itemView.findViewById(R.id.date);
        name = itemView.findViewById(R.id.name);
        image = itemView.findViewById(R.id.image);
        unreadNotificationView = itemView.findViewById(R.id.unread_notification);

        // A zero radius leaves out RoundedCorners, so previews are only fitted and cropped.
        @Dimension final int cornerRadius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        if (cornerRadius == 0) {
            multiTransformation = new MultiTransformation<>(
                new FitCenter(),
                new CenterCrop()
            );
        }
        else {
            multiTransformation = new MultiTransformation<>(
                new FitCenter(),
                new CenterCrop(),
                new RoundedCorners(cornerRadius)
            );
        }

        // Read once per holder, so the holder keeps the token it was created with for all later
        // binds.
        authToken = LocalRepository.getInstance().getAuthToken();
    }

    public void bind(final Document file, final int position, final DocumentsAdapter.OnFileClickListener onFileClickListener) {
        final Context context = App.getContext();

        // Odd positions get the shaded color and even ones the base color, giving striped rows;
        // both branches are needed because a reused holder keeps its last filter.
        if (position % 2 == 1) {
            itemView
                .getBackground()
                .setColorFilter(ContextCompat.getColor(context, R.color.on_bkg_shading_forced), PorterDuff.Mode.SRC_ATOP);
        } else {
            itemView
                .getBackground()
                .setColorFilter(ContextCompat.getColor(context, R.color.bkg_main_basic), PorterDuff.Mode.SRC_ATOP);
        }

        date.setText(DatesHelper.getFormattedDateTime(file.getDate()));
        name.setText(file.getName());

        // The dot stays visible until the client has viewed the document.
        unreadNotificationView.setVisibility(file.isViewedByClient() ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(file.getPreviewUrl())) {
            image.setVisibility(View.VISIBLE);

            // The token is sent as a request header with each preview download.
            final GlideUrl glideUrl = new GlideUrl(file.getPreviewUrl(),
                new LazyHeaders.Builder()
                    .addHeader("X-Auth-Tenant-Token", authToken)
                    .build());

            ((RequestBuilder) Glide.with(context)
                .load(glideUrl)
                .transform(multiTransformation))
                .into(image);
        }
        else {
            // Hidden, rather than left showing the previous row's image, when this document has no
            // preview URL.
            image.setVisibility(View.GONE);
        }

        // Replaced on each bind so a click reports the document now shown in this row, not one
        // bound earlier.
        itemView.setOnClickListener(v -> onFileClickListener.onFileClicked(file));
    }

    public static View createView(final LayoutInflater inflater, final ViewGroup parent) {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        return inflater.inflate(R.layout.item_file, parent, false);
    }
}
