/*
 * Holds typed references to fifteen views of screen_advert_details, among them two WebViews for
 * the advert title and description, a ProgressBar, a SlidingUpPanelLayout with its RelativeLayout
 * parent, and containers for buttons, comments and news. The static inflate and bind factories tie
 * the binding to that layout id and use DataBindingUtil.getDefaultComponent() when no component is
 * passed. No bindable variables are declared here, so screen code fills these views itself through
 * the fields.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.velrefen.R;

public abstract class ScreenAdvertDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView advertDate;

  @NonNull
  public final WebView advertDescription;

  @NonNull
  public final Button advertService;

  @NonNull
  public final WebView advertTitle;

  @NonNull
  public final ConstraintLayout buttonOpenAdditionInfo;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final LinearLayout commentsContainer;

  @NonNull
  public final KerningTextView commentsText;

  @NonNull
  public final AppCompatImageView imageAdditionInfo;

  @NonNull
  public final LinearLayout newsContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final RelativeLayout slidingParent;

  @NonNull
  public final AppCompatTextView textAdditionInfo;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toolbarContainer;

  /**
   * Parameters follow the alphabetical order of the field names, and a subclass must pass its
   * views in exactly this order; the two WebViews, the two AppCompatTextViews and the three
   * LinearLayouts would still compile if swapped, but would end up in the wrong fields.
   */
  protected ScreenAdvertDetailsBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final AppCompatTextView advertDate,
      final WebView advertDescription, final Button advertService, final WebView advertTitle,
      final ConstraintLayout buttonOpenAdditionInfo, final LinearLayout buttonsContainer,
      final LinearLayout commentsContainer, final KerningTextView commentsText,
      final AppCompatImageView imageAdditionInfo, final LinearLayout newsContainer,
      final ProgressBar progress, final SlidingUpPanelLayout slidingLayout,
      final RelativeLayout slidingParent, final AppCompatTextView textAdditionInfo,
      final View toolbarContainer) {
    // ViewDataBinding is set up first, as Java requires, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.advertDate = advertDate;
    this.advertDescription = advertDescription;
    this.advertService = advertService;
    this.advertTitle = advertTitle;
    this.buttonOpenAdditionInfo = buttonOpenAdditionInfo;
    this.buttonsContainer = buttonsContainer;
    this.commentsContainer = commentsContainer;
    this.commentsText = commentsText;
    this.imageAdditionInfo = imageAdditionInfo;
    this.newsContainer = newsContainer;
    this.progress = progress;
    this.slidingLayout = slidingLayout;
    this.slidingParent = slidingParent;
    this.textAdditionInfo = textAdditionInfo;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public static ScreenAdvertDetailsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the inflated screen to root,
    // while false only uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenAdvertDetailsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // Inflation and binding happen in one step, so every field is populated on the returned
    // object.
    return ViewDataBinding.<ScreenAdvertDetailsBinding>inflateInternal(inflater, R.layout.screen_advert_details, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenAdvertDetailsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenAdvertDetailsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflates with no parent, leaving the root detached and without parent layout parameters.
    return ViewDataBinding.<ScreenAdvertDetailsBinding>inflateInternal(inflater, R.layout.screen_advert_details, null, false, component);
  }

  public static ScreenAdvertDetailsBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenAdvertDetailsBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast relies on the view having been inflated from screen_advert_details.
    return (ScreenAdvertDetailsBinding)bind(component, view, R.layout.screen_advert_details);
  }
}
