/*
 * Shows an empty-screen placeholder made of an icon, a title and a subtitle, each hidden when it
 * has no value. The constructor reads these from EmptyView XML attributes and then routes them
 * through the same public setters used from code, so both paths show and hide the parts the same
 * way.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.velrefen.R;

public class EmptyScreenWidget extends RelativeLayout {

    private ImageView iconView;
    private TextView titleTextView;
    private TextView subtitleTextView;

    public EmptyScreenWidget(final Context context) {

        this(context, null);

    }

    public EmptyScreenWidget(final Context context, final AttributeSet attrs) {

        super(context, attrs);

        inflate(getContext(), R.layout.widget_empty_screen, this);

        iconView = findViewById(R.id.empty_screen_image);
        titleTextView = findViewById(R.id.empty_screen_text);
        subtitleTextView = findViewById(R.id.empty_screen_extra_text);

        // Walks only the attributes actually present, so absent ones keep the defaults below.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        final int n = a.getIndexCount();
        // -1 is the "no icon" sentinel that setIcon checks for hiding.
        int iconResId = -1;
        String title = null, subtitle = null;
        for (int i = 0; i < n; ++i) {
            switch (a.getIndex(i)) {
                case R.styleable.EmptyView_emptyIcon:
                    // A missing or invalid resource falls back to -1, so the icon is hidden.
                    iconResId = a.getResourceId(a.getIndex(i), -1);
                    break;

                case R.styleable.EmptyView_emptySubtitle:
                    subtitle = a.getString(a.getIndex(i));
                    break;

                case R.styleable.EmptyView_emptyTitle:
                    title = a.getString(a.getIndex(i));
                    break;

            }
        }

        // Recycled once every value has been copied out, since a TypedArray must not be read after
        // recycling.
        a.recycle();

        setIcon(iconResId);
        setTitle(title);
        setSubtitle(subtitle);
    }

    public final void setIcon(final int iconResId) {
        // Only -1 hides the icon; any other value is shown as an image resource.
        if (iconResId == -1) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconResId);
        }
    }

    public final void setTitle(final String title) {
        // Null or empty hides the title and leaves its old text in place.
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(GONE);
        } else {
            titleTextView.setVisibility(VISIBLE);
            titleTextView.setText(title);
        }
    }

    public final void setSubtitle(final String subtitle) {
        // Same rule as the title: null or empty hides the subtitle.
        if (TextUtils.isEmpty(subtitle)) {
            subtitleTextView.setVisibility(GONE);
        } else {
            subtitleTextView.setVisibility(VISIBLE);
            subtitleTextView.setText(subtitle);
        }
    }

}
