/*
 * Holds typed references to the nine views of the item_counter_data layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in a ViewDataBinding helper called with the layout id, and the overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). A concrete subclass locates the
 * views and hands them to the protected constructor, so each field is fixed for the life of the
 * binding.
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

import ru.velrefen.R;

public abstract class ItemCounterDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView attorneyDate;

  @NonNull
  public final ImageView counterIcon;

  @NonNull
  public final TextView counterName;

  @NonNull
  public final TextView counterNumber;

  @NonNull
  public final TextView counterType;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * The views arrive already resolved by the subclass; _localFieldCount is handed to
   * ViewDataBinding, which sizes its tracking of observed fields from it.
   */
  protected ItemCounterDataBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final TextView attorneyDate, final ImageView counterIcon,
      final TextView counterName, final TextView counterNumber, final TextView counterType,
      final ImageView optionsButton, final TextView status, final ImageView statusIcon,
      final LinearLayout statusLayout) {
    // The superclass must be set up before the fields are assigned, as Java requires the super
    // call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.attorneyDate = attorneyDate;
    this.counterIcon = counterIcon;
    this.counterName = counterName;
    this.counterNumber = counterNumber;
    this.counterType = counterType;
    this.optionsButton = optionsButton;
    this.status = status;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static ItemCounterDataBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCounterDataBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    return ViewDataBinding.<ItemCounterDataBinding>inflateInternal(inflater, R.layout.item_counter_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCounterDataBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCounterDataBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // A null parent with false leaves the inflated root detached and without layout parameters
    // taken from a parent.
    return ViewDataBinding.<ItemCounterDataBinding>inflateInternal(inflater, R.layout.item_counter_data, null, false, component);
  }

  public static ItemCounterDataBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCounterDataBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The lookup is keyed by the layout id, so the cast assumes the view was inflated from
    // item_counter_data.
    return (ItemCounterDataBinding)bind(component, view, R.layout.item_counter_data);
  }
}
