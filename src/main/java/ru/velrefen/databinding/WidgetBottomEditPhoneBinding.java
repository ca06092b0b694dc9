/*
 * Holds final references to the five views of the widget_bottom_edit_phone layout and offers
 * static entry points that create or attach a binding for it. Each inflate and bind overload
 * without a component passes DataBindingUtil's default component to the deprecated overload that
 * takes one. Those overloads hand the layout resource to ViewDataBinding to create the binding.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class WidgetBottomEditPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RelativeLayout dragPanel;

  @NonNull
  public final EditText phoneEnter;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Button sendButton;

  protected WidgetBottomEditPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, RelativeLayout dragPanel, EditText phoneEnter, NestedScrollView scroll,
      Button sendButton) {
    // _localFieldCount is the number of observable fields the subclass watches. The view fields
    // below are set once here and, being final, never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.dragPanel = dragPanel;
    this.phoneEnter = phoneEnter;
    this.scroll = scroll;
    this.sendButton = sendButton;
  }

  @NonNull
  public static WidgetBottomEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomEditPhoneBinding>inflateInternal(inflater, R.layout.widget_bottom_edit_phone, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomEditPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomEditPhoneBinding>inflateInternal(inflater, R.layout.widget_bottom_edit_phone, null, false, component);
  }

  public static WidgetBottomEditPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomEditPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated widget_bottom_edit_phone layout, and the result is cast
    // to this type.
    return (WidgetBottomEditPhoneBinding)bind(component, view, R.layout.widget_bottom_edit_phone);
  }
}
