/*
 * Holds typed references to the views of the dialog_unrated_requests layout: a cancel image, a
 * never-ask text, a MaterialRatingBar and a CardStackView. The inflate factories create the views
 * and the binding together, and bind wraps an existing tree. Overloads without a component fall
 * back to DataBindingUtil's default component.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yuyakaido.android.cardstackview.CardStackView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import ru.velrefen.R;

public abstract class DialogUnratedRequestsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView neverAskButton;

  @NonNull
  public final MaterialRatingBar rating;

  @NonNull
  public final CardStackView requestsCards;

  /**
   * Fields are assigned one-to-one from the parameters, so a subclass must follow the order
   * cancelButton, neverAskButton, rating, requestsCards.
   */
  protected DialogUnratedRequestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cancelButton, TextView neverAskButton,
      MaterialRatingBar rating, CardStackView requestsCards) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.neverAskButton = neverAskButton;
    this.rating = rating;
    this.requestsCards = requestsCards;
  }

  @NonNull
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, the dialog layout is inflated without parent layout parameters and
    // attachToRoot has no effect.
    return ViewDataBinding.<DialogUnratedRequestsBinding>inflateInternal(inflater, R.layout.dialog_unrated_requests, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached from any parent, so the caller decides where the returned root view
    // goes.
    return ViewDataBinding.<DialogUnratedRequestsBinding>inflateInternal(inflater, R.layout.dialog_unrated_requests, null, false, component);
  }

  public static DialogUnratedRequestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUnratedRequestsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding that the library finds for this layout id down to this type.
    return (DialogUnratedRequestsBinding)bind(component, view, R.layout.dialog_unrated_requests);
  }
}
