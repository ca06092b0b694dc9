/*
 * Tints drawables, menu icons and image views with a color resource, and loads service icons by
 * URL through Glide. SRC_IN keeps each image's alpha shape and replaces its colors. A default icon
 * is shown when the URL is missing, while the image loads and when loading fails.
 * showAndTintServiceIcon loads an icon and then tints it.
 */
package ru.velrefen.helpers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import ru.velrefen.App;
import ru.velrefen.R;

public class ImagesHelper {
    public static Drawable createColoredDrawable(Context context, @DrawableRes int drawable, @ColorRes int color) {
        // mutate() gives this drawable its own state, so the color filter does not spread to other
        // drawables loaded from the same resource.
        return fill(context, ContextCompat.getDrawable(context, drawable).mutate(), color);
    }

    public static Drawable fill(Context context, Drawable drawable, @ColorRes int color) {
        drawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static void showAndTintServiceIcon(ImageView imageView, String url) {
        showServiceIcon(imageView, url);

        tintImageView(imageView, R.color.on_bkg_emphasis_category);
    }

    public static void showServiceIcon(final ImageView imageView, final String url) {
        Drawable placeholder = ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_default_service);

        // Glide is bound to App.getContext() rather than the view's context. The placeholder
        // serves as fallback for a null URL, shows while loading and replaces a failed load.
        Glide.with(App.getContext())
                .load(url)
                .fallback(placeholder)
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new FitCenter(), new CenterInside())
                .into(imageView);
    }

    public static void tintImageView(ImageView imageView, final @ColorRes int tint) {
        imageView.clearColorFilter();
        imageView.setColorFilter(ContextCompat.getColor(App.getContext(), tint), PorterDuff.Mode.SRC_IN);
    }

    public static void tintMenuItem(final MenuItem menuItem, final @ColorRes int tint) {
        // A null item, or an item without an icon, is skipped silently.
        if (menuItem != null && menuItem.getIcon() != null) {
            menuItem.getIcon().setColorFilter(ContextCompat.getColor(App.getContext(), tint), PorterDuff.Mode.SRC_IN);
        }
    }
}
