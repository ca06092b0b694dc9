/*
 * Holds typed references to the seven views of item_request_info_controls: a rating bar with its
 * comment text and container, two kerning text views, and a send-back-for-revision button inside
 * its own container. Instances come from the static inflate or bind factories, which resolve
 * against that layout and use DataBindingUtil.getDefaultComponent() when no component is given. No
 * bindable variables are declared, so callers work with these fields directly.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import ru.velrefen.R;

public abstract class ItemRequestInfoControlsBinding extends ViewDataBinding {
  @NonNull
  public final KerningTextView editComment;

  @NonNull
  public final MaterialRatingBar rating;

  @NonNull
  public final TextView ratingComment;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final ImageView sendBackForRevisionButton;

  @NonNull
  public final LinearLayout sendBackForRevisionContainer;

  @NonNull
  public final KerningTextView setRating;

  /**
   * Stores the views the subclass resolved; that subclass must pass them in this parameter order,
   * because same-typed views such as the two KerningTextViews or the two LinearLayouts would
   * compile if swapped but land in the wrong fields.
   */
  protected ItemRequestInfoControlsBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final KerningTextView editComment, final MaterialRatingBar rating,
      final TextView ratingComment, final LinearLayout ratingContainer,
      final ImageView sendBackForRevisionButton,
      final LinearLayout sendBackForRevisionContainer, final KerningTextView setRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editComment = editComment;
    this.rating = rating;
    this.ratingComment = ratingComment;
    this.ratingContainer = ratingContainer;
    this.sendBackForRevisionButton = sendBackForRevisionButton;
    this.sendBackForRevisionContainer = sendBackForRevisionContainer;
    this.setRating = setRating;
  }

  @NonNull
  public static ItemRequestInfoControlsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the inflated controls to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRequestInfoControlsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // root may be null, in which case the inflated view gets no parent layout parameters.
    return ViewDataBinding.<ItemRequestInfoControlsBinding>inflateInternal(inflater, R.layout.item_request_info_controls, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRequestInfoControlsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRequestInfoControlsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflates detached, so the caller is responsible for adding the returned root to a parent.
    return ViewDataBinding.<ItemRequestInfoControlsBinding>inflateInternal(inflater, R.layout.item_request_info_controls, null, false, component);
  }

  public static ItemRequestInfoControlsBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRequestInfoControlsBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast relies on the view having been inflated from item_request_info_controls.
    return (ItemRequestInfoControlsBinding)bind(component, view, R.layout.item_request_info_controls);
  }
}
