/*
 * Typed references to the eight views of the activity_pin_code layout. They are a toolbar with its
 * title and back button, a registration progress bar, a title and hint, and the app's own PinView
 * and NumberKeyboard widgets. Inflation and binding both go through ViewDataBinding helpers, using
 * the default component unless one is passed. The protected constructor fills each final field
 * once.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.velrefen.R;
import ru.velrefen.widgets.NumberKeyboard;
import ru.velrefen.widgets.PinView;

public abstract class ActivityPinCodeBinding extends ViewDataBinding {
  public final ImageView btnBack;

  public final TextView hint;

  /**
   * This class only holds references to keyboard and pinView; nothing here wires them to each
   * other.
   */
  public final NumberKeyboard keyboard;

  public final PinView pinView;

  public final LinearProgressIndicator progressRegistration;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  /**
   * hint, title and toolbarTitle are all TextViews, so their order is checked by position only.
   */
  protected ActivityPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView hint, NumberKeyboard keyboard, PinView pinView,
      LinearProgressIndicator progressRegistration, TextView title, Toolbar toolbar,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.hint = hint;
    this.keyboard = keyboard;
    this.pinView = pinView;
    this.progressRegistration = progressRegistration;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public static ActivityPinCodeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPinCodeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Hands the layout id and component to inflateInternal.
    return ViewDataBinding.<ActivityPinCodeBinding>inflateInternal(inflater, R.layout.activity_pin_code, root, attachToRoot, component);
  }

  public static ActivityPinCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPinCodeBinding inflate(LayoutInflater inflater, Object component) {
    // Returns an unattached tree, since there is no parent.
    return ViewDataBinding.<ActivityPinCodeBinding>inflateInternal(inflater, R.layout.activity_pin_code, null, false, component);
  }

  public static ActivityPinCodeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPinCodeBinding bind(View view, Object component) {
    // Cast from the plain ViewDataBinding that the base bind returns.
    return (ActivityPinCodeBinding)bind(component, view, R.layout.activity_pin_code);
  }
}
