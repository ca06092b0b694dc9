/*
 * Exposes the views of the activity_forgot_password layout: the editLoginPhone TextInputEditText,
 * the tilLoginPhone TextInputLayout, two AppCompatTextView fields named enterPhoneText and
 * enterPhoneError, a send Button, a back image and the Toolbar. The protected constructor sets
 * each view once, after a subclass has mapped the tree. Static inflate and bind overloads without
 * a component fall back to DataBindingUtil's default component. They delegate to the deprecated
 * overloads, which pass the layout id to ViewDataBinding.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextInputEditText editLoginPhone;

  @NonNull
  public final AppCompatTextView enterPhoneError;

  @NonNull
  public final AppCompatTextView enterPhoneText;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextInputLayout tilLoginPhone;

  @NonNull
  public final Toolbar toolbar;

  /**
   * enterPhoneError and enterPhoneText are adjacent parameters of the same type, so a subclass
   * that swapped them would compile yet bind each field to the other's view.
   */
  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBack, TextInputEditText editLoginPhone,
      AppCompatTextView enterPhoneError, AppCompatTextView enterPhoneText, Button sendButton,
      TextInputLayout tilLoginPhone, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.editLoginPhone = editLoginPhone;
    this.enterPhoneError = enterPhoneError;
    this.enterPhoneText = enterPhoneText;
    this.sendButton = sendButton;
    this.tilLoginPhone = tilLoginPhone;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. If root is given it supplies layout parameters, and attachToRoot
    // decides whether the new tree joins it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path for this layout reaches ViewDataBinding.inflateInternal, either here or
    // in the two-argument component overload below.
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate leaves the root detached until the caller adds getRoot() to a window or
    // view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, null, false, component);
  }

  public static ActivityForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view tree, and the cast holds only if that tree was
    // inflated from activity_forgot_password.
    return (ActivityForgotPasswordBinding)bind(component, view, R.layout.activity_forgot_password);
  }
}
