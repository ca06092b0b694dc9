/*
 * Gives typed access to the delivery settings bottom widget. Its public final fields are two radio
 * buttons, an EditText with a TextInputLayout, a save button, a drag panel and a scroll view.
 * Static factories produce a binding for widget_bottom_delivery_settings, either by inflating it
 * or by binding an existing view, and use DataBindingUtil's default component when none is passed.
 * A subclass supplies the views through the protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class WidgetBottomDeliverySettingsBinding extends ViewDataBinding {
  @NonNull
  public final EditText deliverEmailInput;

  @NonNull
  public final TextInputLayout deliverEmailLayout;

  @NonNull
  public final RadioButton deliveryByEmailButton;

  @NonNull
  public final RadioButton deliveryByPostButton;

  @NonNull
  public final RelativeLayout dragPanel;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * deliveryByEmailButton and deliveryByPostButton are both RadioButton. A subclass that swaps
   * them would still compile but would wire each field to the other button.
   */
  protected WidgetBottomDeliverySettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText deliverEmailInput, TextInputLayout deliverEmailLayout,
      RadioButton deliveryByEmailButton, RadioButton deliveryByPostButton, RelativeLayout dragPanel,
      Button saveButton, NestedScrollView scroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliverEmailInput = deliverEmailInput;
    this.deliverEmailLayout = deliverEmailLayout;
    this.deliveryByEmailButton = deliveryByEmailButton;
    this.deliveryByPostButton = deliveryByPostButton;
    this.dragPanel = dragPanel;
    this.saveButton = saveButton;
    this.scroll = scroll;
  }

  @NonNull
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. The four-argument overload then inflates
    // widget_bottom_delivery_settings under root and attaches it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomDeliverySettingsBinding>inflateInternal(inflater, R.layout.widget_bottom_delivery_settings, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root has no parent and is not
    // attached.
    return ViewDataBinding.<WidgetBottomDeliverySettingsBinding>inflateInternal(inflater, R.layout.widget_bottom_delivery_settings, null, false, component);
  }

  public static WidgetBottomDeliverySettingsBinding bind(@NonNull View view) {
    // Both bind overloads reach the library's bind with widget_bottom_delivery_settings. The cast
    // to this type depends on that id mapping to this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomDeliverySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (WidgetBottomDeliverySettingsBinding)bind(component, view, R.layout.widget_bottom_delivery_settings);
  }
}
