/*
 * Declares the typed view fields for the PIN code input layout: a forgot-code KerningTextView, a
 * custom NumberKeyboard and a PinView. It also provides static inflate and bind entry points tied
 * to R.layout.activity_input_pin_code. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). ActivityInputPinCodeBindingImpl extends this class
 * and supplies the views.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;

import ru.velrefen.R;
import ru.velrefen.widgets.NumberKeyboard;
import ru.velrefen.widgets.PinView;

public abstract class ActivityInputPinCodeBinding extends ViewDataBinding {
  @NonNull
  public final KerningTextView forgotCode;

  @NonNull
  public final NumberKeyboard keyboard;

  @NonNull
  public final PinView pinView;

  /**
   * Stores the three views handed in by the subclass. They are final, so they are fixed for the
   * life of the binding.
   */
  protected ActivityInputPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KerningTextView forgotCode, NumberKeyboard keyboard, PinView pinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgotCode = forgotCode;
    this.keyboard = keyboard;
    this.pinView = pinView;
  }

  @NonNull
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root is
    // only used for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_input_pin_code and returns the binding created
    // for it, typed as this class.
    return ViewDataBinding.<ActivityInputPinCodeBinding>inflateInternal(inflater, R.layout.activity_input_pin_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the result is a detached view tree.
    return ViewDataBinding.<ActivityInputPinCodeBinding>inflateInternal(inflater, R.layout.activity_input_pin_code, null, false, component);
  }

  public static ActivityInputPinCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInputPinCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from activity_input_pin_code. ViewDataBinding.bind builds or
    // finds the binding for that layout id.
    return (ActivityInputPinCodeBinding)bind(component, view, R.layout.activity_input_pin_code);
  }
}
