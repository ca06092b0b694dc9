/*
 * Holds typed references to the four views of the autopayment e-mail layout and exposes factories
 * that either inflate that layout or bind an existing tree built from it. Each overload fills in
 * defaults, namely the default binding component and a null parent, and then calls a
 * ViewDataBinding helper with the same layout id. A concrete subclass supplies the views through
 * the protected constructor, and the fields stay fixed after that.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class WidgetBottomEmailAutopaymentBinding extends ViewDataBinding {
  @NonNull
  public final EditText autopaymentEmailInput;

  @NonNull
  public final TextInputLayout deliverEmailLayout;

  @NonNull
  public final RelativeLayout dragPanel;

  @NonNull
  public final Button saveButton;

  /**
   * Stores the views in parameter order. A subclass must pass them in exactly this order, although
   * the distinct types here would make most swaps fail to compile.
   */
  protected WidgetBottomEmailAutopaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText autopaymentEmailInput, TextInputLayout deliverEmailLayout,
      RelativeLayout dragPanel, Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autopaymentEmailInput = autopaymentEmailInput;
    this.deliverEmailLayout = deliverEmailLayout;
    this.dragPanel = dragPanel;
    this.saveButton = saveButton;
  }

  /**
   * Delegates with DataBindingUtil's default component, which may be null. With attachToRoot
   * false, root only lends layout parameters.
   */
  @NonNull
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The only path that takes a parent, and the one the three-argument overload ends in.
   */
  @NonNull
  @Deprecated
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomEmailAutopaymentBinding>inflateInternal(inflater, ru.velrefen.R.layout.widget_bottom_email_autopayment, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the same layout id as the parented overload, so both produce the same kind of binding.
   */
  @NonNull
  @Deprecated
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomEmailAutopaymentBinding>inflateInternal(inflater, ru.velrefen.R.layout.widget_bottom_email_autopayment, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from this layout.
   */
  public static WidgetBottomEmailAutopaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If the view already holds a binding, the base helper returns that one rather than creating a
   * new one.
   */
  @Deprecated
  public static WidgetBottomEmailAutopaymentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WidgetBottomEmailAutopaymentBinding)bind(component, view, ru.velrefen.R.layout.widget_bottom_email_autopayment);
  }
}
