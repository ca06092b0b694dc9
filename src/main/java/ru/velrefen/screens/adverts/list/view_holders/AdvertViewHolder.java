/*
 * Fills one advert card in a list. bind sets the card colour by position, a border for pinned
 * adverts, and the date, category, first image and comment count, and it sends taps on the row and
 * on the title WebView to the listener passed in. The title is first set on a TextView. Once that
 * view is laid out, addedEllipsizeToBigTitle reads where the second line is cut off and loads
 * either the full title or the one from advert.correctTitle into the WebView.
 */
package ru.velrefen.screens.adverts.list.view_holders;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.card.MaterialCardView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.utils.ExtensionsKt;

public class AdvertViewHolder extends RecyclerView.ViewHolder {

    private final MaterialCardView rootCard;
    private final TextView dateTextView;
    private final WebView titleWebView;
    /**
     * Holds the title as parsed HTML; its layout is measured to decide what the WebView gets.
     */
    private final TextView titleTextView;
    private final TextView categoryTextView;
    private final ImageView imageView;
    private final View commentContainerView;
    private final TextView commentsCountTextView;
    private AdvertsAdapter.OnAdvertClickListener onAdvertClickListener;
    private final MultiTransformation multiTransformation;

    AdvertViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(createView(inflater, container));
        dateTextView = itemView.findViewById(R.id.advert_date);
        titleWebView = itemView.findViewById(R.id.advert_title);
        titleTextView = itemView.findViewById(R.id.text_advert_title);
        categoryTextView = itemView.findViewById(R.id.advert_category);
        imageView = itemView.findViewById(R.id.advert_image);
        commentContainerView = itemView.findViewById(R.id.comment_container);
        commentsCountTextView = itemView.findViewById(R.id.comments_count);
        rootCard = itemView.findViewById(R.id.root_card);

        // A zero radius leaves RoundedCorners out, so the image is only fitted and cropped.
        int size = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        if (size == 0) {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop());
        } else {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop(), new RoundedCorners(size));
        }
    }

    public void bind(Advert advert, int position, AdvertsAdapter.OnAdvertClickListener onAdvertClickListener) {
        // Odd positions are shaded and even ones use the basic background, so positions 0, 1, 2
        // come out basic, shaded, basic. Here and for the stroke below both branches set a value,
        // because a reused holder would otherwise keep the previous row's look.
        if (position % 2 == 1) {
            rootCard.setCardBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.on_bkg_shading_forced));
        } else {
            rootCard.setCardBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.bkg_main_basic));
        }

        if (advert.getPinned()) {
            rootCard.setStrokeWidth(ExtensionsKt.getPx(2));
        } else {
            rootCard.setStrokeWidth(ExtensionsKt.getPx(0));
        }

        // A parsed date object is used when present; otherwise the raw post date is parsed.
        // Visibility depends only on the raw value.
        dateTextView.setText(advert.getPostDateObject() != null
                ? DatesHelper.getFormattedDate(advert.getPostDateObject())
                : DatesHelper.getFormattedDate(DatesHelper.initDates(advert.getPostDate())));
        dateTextView.setVisibility(advert.getPostDate() != null ? View.VISIBLE : View.GONE);
        titleTextView.setText(Html.fromHtml(advert.getTitle()));
        // This is deferred until after layout, because getLayout() is null on a TextView that has
        // not been laid out yet.
        titleTextView.post(() -> addedEllipsizeToBigTitle(advert));
        // Taps on the WebView are reported on ACTION_UP. Returning false leaves the event to the
        // WebView's own handling.
        titleWebView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onAdvertClickListener.onAdvertClicked(advert);
            }
            return false;
        });

        AdvertCategory category = advert.getCategory();
        if (category != null) {
            categoryTextView.setText(category.getName());
            categoryTextView.setVisibility(View.VISIBLE);
        } else {
            categoryTextView.setVisibility(View.GONE);
        }
        String advertFirstImageHref = advert.getFirstImageHref();
        if (!TextUtils.isEmpty(advertFirstImageHref)) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(App.getContext())
                    .load(advertFirstImageHref)
                    .transform(multiTransformation)
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so a reused holder reports the advert it now
        // shows.
        itemView.setOnClickListener(v -> onAdvertClickListener.onAdvertClicked(advert));

        // Comments show when they are enabled or when the advert already has some, even if
        // commenting is off.
        boolean showComments = advert.isCommentsAvailable() || advert.getCommentsCount() > 0;

        commentContainerView.setVisibility(showComments ? View.VISIBLE : View.GONE);
        if (showComments) {
            commentsCountTextView.setText(String.valueOf(advert.getCommentsCount()));
        }
    }

    private void initTitleWebView(String title) {
        titleWebView.loadDataWithBaseURL(null, title, "text/html", "utf-8", null);
        // A transparent background lets the card's alternating colour show through the title.
        titleWebView.setBackgroundColor(Color.TRANSPARENT);
        titleWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        titleWebView.setVerticalScrollBarEnabled(false);
        titleWebView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * getEllipsisStart(1) is 0 when the second line is not cut, and then the full title goes to
     * the WebView unchanged.
     */
    private void addedEllipsizeToBigTitle(Advert advert) {
        int end = titleTextView.getLayout().getEllipsisStart(1);
        if (end == 0) {
            initTitleWebView(advert.getTitle());
        } else {
            end = end + titleTextView.getLayout().getLineEnd(0);
            int lastSpace = getTitleSubstring(0, end).lastIndexOf(" ");
            String last = getTitleSubstring(lastSpace + 1, end);
            // The cut fell right after a space, so the search is repeated one character earlier to
            // reach the word before it.
            if (last.length() == 0) {
                lastSpace = getTitleSubstring(0, end - 1).lastIndexOf(" ");
                last = getTitleSubstring(lastSpace + 1, end - 1);
            }
            // A one-letter word is widened by the next character, unless the cut is at the end of
            // the text, and gets a leading space.
            if (last.length() == 1) {
                int to;
                if (end != titleTextView.getText().toString().length()) {
                    to = end + 1;
                } else {
                    to = end;
                }
                last = " " + getTitleSubstring(lastSpace + 1, to);
            }
            String title = advert.correctTitle(last);
            initTitleWebView(title);
        }
    }

    /**
     * Offsets refer to the displayed text from Html.fromHtml, not to the raw HTML title.
     */
    private String getTitleSubstring(int start, int end) {
        return titleTextView.getText().toString().substring(start, end);
    }

    public static View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.item_advert, container, false);
    }
}
