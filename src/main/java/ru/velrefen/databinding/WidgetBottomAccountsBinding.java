/*
 * Exposes the accounts bottom widget's views as public final fields and offers factories that
 * produce a binding for the widget_bottom_accounts layout. Each inflate overload funnels into
 * ViewDataBinding.inflateInternal with that layout id. Each bind overload funnels into the
 * library's bind with the same id, and both fill in the default component when none is given. A
 * concrete subclass supplies the views through the protected constructor, which only stores them.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class WidgetBottomAccountsBinding extends ViewDataBinding {
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final LinearLayout addressesContainer;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final RelativeLayout dragPanel;

  @NonNull
  public final TextView header;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observed-field tracking from it. The
   * six views are then stored as received.
   */
  protected WidgetBottomAccountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button acceptButton, LinearLayout addressesContainer, Button declineButton,
      RelativeLayout dragPanel, TextView header, NestedScrollView scroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.addressesContainer = addressesContainer;
    this.declineButton = declineButton;
    this.dragPanel = dragPanel;
    this.header = header;
    this.scroll = scroll;
  }

  @NonNull
  public static WidgetBottomAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so this is the same as calling the
    // four-argument overload with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomAccountsBinding>inflateInternal(inflater, R.layout.widget_bottom_accounts, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, attachToRoot is false and the inflated view is not added anywhere; the
    // caller must attach getRoot() itself.
    return ViewDataBinding.<WidgetBottomAccountsBinding>inflateInternal(inflater, R.layout.widget_bottom_accounts, null, false, component);
  }

  public static WidgetBottomAccountsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomAccountsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from widget_bottom_accounts, since the lookup is
    // keyed by that layout id.
    return (WidgetBottomAccountsBinding)bind(component, view, R.layout.widget_bottom_accounts);
  }
}
