/*
 * Holds typed references to the six views of the item_dashboard_advert layout together with a
 * bindable Advert, which a subclass turns into view state. Callers get an instance through the
 * static inflate or bind factories, which resolve against item_dashboard_advert and use
 * DataBindingUtil.getDefaultComponent() when no component is given. They then supply data with
 * setItem, and getItem reads back the stored value.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ru.velrefen.R;
import ru.velrefen.repository.models.Advert;

public abstract class ItemDashboardAdvertBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView advertDate;

  @NonNull
  public final ImageView advertImage;

  @NonNull
  public final WebView advertTitle;

  @NonNull
  public final ImageView imageShading;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final MaterialCardView rootCard;

  /**
   * Holds the Advert last passed to setItem and is null until then; subclasses read it while
   * binding views.
   */
  @Bindable
  protected Advert mItem;

  /**
   * Only stores the views resolved by the subclass; mItem stays null here.
   */
  protected ItemDashboardAdvertBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final AppCompatTextView advertDate, final ImageView advertImage,
      final WebView advertTitle, final ImageView imageShading, final ImageView placeholder,
      final MaterialCardView rootCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertDate = advertDate;
    this.advertImage = advertImage;
    this.advertTitle = advertTitle;
    this.imageShading = imageShading;
    this.placeholder = placeholder;
    this.rootCard = rootCard;
  }

  /**
   * Implementations must store the value in mItem and schedule a rebind; null is accepted.
   */
  public abstract void setItem(@Nullable Advert Item);

  @Nullable
  public Advert getItem() {
    return mItem;
  }

  @NonNull
  public static ItemDashboardAdvertBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the inflated card to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDashboardAdvertBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    return ViewDataBinding.<ItemDashboardAdvertBinding>inflateInternal(inflater, R.layout.item_dashboard_advert, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDashboardAdvertBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDashboardAdvertBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // With no parent, the card is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ItemDashboardAdvertBinding>inflateInternal(inflater, R.layout.item_dashboard_advert, null, false, component);
  }

  public static ItemDashboardAdvertBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDashboardAdvertBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast relies on the view having been inflated from item_dashboard_advert.
    return (ItemDashboardAdvertBinding)bind(component, view, R.layout.item_dashboard_advert);
  }
}
