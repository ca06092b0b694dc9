/*
 * Holds the views of the activity_service_info layout as 28 public final fields, with static
 * inflate and bind methods that return a binding for it. A subclass casts the mapped views and
 * hands them to the protected constructor, which stores each one once, in the same alphabetical
 * order as the fields. inflate builds a new view tree from R.layout.activity_service_info, while
 * bind returns the binding of a root that is already inflated. Both accept a binding component or
 * fall back to the default one from DataBindingUtil.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.widgets.ItemsCounterView;

public abstract class ActivityServiceInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView buttonBack;

  @NonNull
  public final ConstraintLayout buttonOpenAdditionInfo;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View calendarLayout;

  @NonNull
  public final AppCompatTextView contractOfferText;

  @NonNull
  public final Button createRequestButton;

  @NonNull
  public final RelativeLayout debtInfo;

  @NonNull
  public final AppCompatImageView iconInfo;

  @NonNull
  public final AppCompatImageView imageAdditionInfo;

  @NonNull
  public final RelativeLayout imagesContainer;

  @NonNull
  public final View imagesScrollerBackground;

  /**
   * The binding only stores this counter widget and sets none of its values.
   */
  @NonNull
  public final ItemsCounterView itemsCounter;

  @NonNull
  public final AppCompatTextView payDebt;

  @NonNull
  public final AppCompatTextView priceDescription;

  /**
   * As a WebView, this field receives its content by loading it, not through setText.
   */
  @NonNull
  public final WebView serviceDescription;

  @NonNull
  public final LinearLayout serviceInfoContainer;

  @NonNull
  public final AppCompatTextView serviceName;

  @NonNull
  public final View serviceNameBackground;

  @NonNull
  public final LinearLayout servicePriceContainer;

  @NonNull
  public final AppCompatTextView servicePriceValue;

  @NonNull
  public final RelativeLayout serviceTitleContainer;

  @NonNull
  public final View serviceTitleContainerBackground;

  @NonNull
  public final AppCompatImageView serviceTitleIcon;

  /**
   * The binding attaches no adapter, so this list shows items only after one is set on it.
   */
  @NonNull
  public final RecyclerView severalImagesScroller;

  @NonNull
  public final AppCompatImageView singleImage;

  @NonNull
  public final RelativeLayout singleImageContainer;

  @NonNull
  public final AppCompatTextView textAdditionInfo;

  @NonNull
  public final AppCompatTextView tvMessageForDebtor;

  /**
   * Another plain View field, like calendarLayout and the three background views.
   */
  @NonNull
  public final View viewMessageFoDebtor;

  /**
   * Takes the 28 views in field order. Seven are AppCompatTextView, five are AppCompatImageView
   * and five are plain View, so two swapped arguments still compile but put the wrong view in a
   * field.
   */
  protected ActivityServiceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView buttonBack, ConstraintLayout buttonOpenAdditionInfo, View calendarLayout,
      AppCompatTextView contractOfferText, Button createRequestButton, RelativeLayout debtInfo,
      AppCompatImageView iconInfo, AppCompatImageView imageAdditionInfo,
      RelativeLayout imagesContainer, View imagesScrollerBackground, ItemsCounterView itemsCounter,
      AppCompatTextView payDebt, AppCompatTextView priceDescription, WebView serviceDescription,
      LinearLayout serviceInfoContainer, AppCompatTextView serviceName, View serviceNameBackground,
      LinearLayout servicePriceContainer, AppCompatTextView servicePriceValue,
      RelativeLayout serviceTitleContainer, View serviceTitleContainerBackground,
      AppCompatImageView serviceTitleIcon, RecyclerView severalImagesScroller,
      AppCompatImageView singleImage, RelativeLayout singleImageContainer,
      AppCompatTextView textAdditionInfo, AppCompatTextView tvMessageForDebtor,
      View viewMessageFoDebtor) {
    // _localFieldCount tells the superclass how many observable fields the subclass may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonOpenAdditionInfo = buttonOpenAdditionInfo;
    this.calendarLayout = calendarLayout;
    this.contractOfferText = contractOfferText;
    this.createRequestButton = createRequestButton;
    this.debtInfo = debtInfo;
    this.iconInfo = iconInfo;
    this.imageAdditionInfo = imageAdditionInfo;
    this.imagesContainer = imagesContainer;
    this.imagesScrollerBackground = imagesScrollerBackground;
    this.itemsCounter = itemsCounter;
    this.payDebt = payDebt;
    this.priceDescription = priceDescription;
    this.serviceDescription = serviceDescription;
    this.serviceInfoContainer = serviceInfoContainer;
    this.serviceName = serviceName;
    this.serviceNameBackground = serviceNameBackground;
    this.servicePriceContainer = servicePriceContainer;
    this.servicePriceValue = servicePriceValue;
    this.serviceTitleContainer = serviceTitleContainer;
    this.serviceTitleContainerBackground = serviceTitleContainerBackground;
    this.serviceTitleIcon = serviceTitleIcon;
    this.severalImagesScroller = severalImagesScroller;
    this.singleImage = singleImage;
    this.singleImageContainer = singleImageContainer;
    this.textAdditionInfo = textAdditionInfo;
    this.tvMessageForDebtor = tvMessageForDebtor;
    this.viewMessageFoDebtor = viewMessageFoDebtor;
  }

  @NonNull
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root; in both cases the binding is
    // returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument types the result of inflating R.layout.activity_service_info.
    return ViewDataBinding.<ActivityServiceInfoBinding>inflateInternal(inflater, R.layout.activity_service_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root-element attributes that need a parent's layout parameters
    // are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityServiceInfoBinding>inflateInternal(inflater, R.layout.activity_service_info, null, false, component);
  }

  public static ActivityServiceInfoBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServiceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_service_info layout.
    return (ActivityServiceInfoBinding)bind(component, view, R.layout.activity_service_info);
  }
}
