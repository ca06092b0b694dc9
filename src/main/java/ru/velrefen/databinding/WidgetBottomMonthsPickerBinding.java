/*
 * Holds the two views of the months-picker layout, a drag panel and a RecyclerView, and offers
 * factories that inflate the layout or bind an existing tree built from it. Each overload adds
 * defaults and then calls a ViewDataBinding helper with the same layout id. A concrete subclass
 * supplies the views through the protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WidgetBottomMonthsPickerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout dragPanel;

  /**
   * The RecyclerView is exposed bare; its adapter and layout manager are not set in this class.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Stores the two views as given; each is assigned once and never changed.
   */
  protected WidgetBottomMonthsPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout dragPanel, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragPanel = dragPanel;
    this.list = list;
  }

  /**
   * Uses DataBindingUtil's default component. attachToRoot decides whether the tree is added to
   * root or root only gives layout parameters.
   */
  @NonNull
  public static WidgetBottomMonthsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomMonthsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomMonthsPickerBinding>inflateInternal(inflater, ru.velrefen.R.layout.widget_bottom_months_picker, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment; the caller adds the root view itself.
   */
  @NonNull
  public static WidgetBottomMonthsPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomMonthsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomMonthsPickerBinding>inflateInternal(inflater, ru.velrefen.R.layout.widget_bottom_months_picker, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from this layout.
   */
  public static WidgetBottomMonthsPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If a binding is already stored on the view, the base helper returns it instead of building
   * another.
   */
  @Deprecated
  public static WidgetBottomMonthsPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WidgetBottomMonthsPickerBinding)bind(component, view, ru.velrefen.R.layout.widget_bottom_months_picker);
  }
}
