/*
 * Declares the view fields and factory methods of the activity_request_connection binding, and
 * leaves mapping and rebinding to a subclass. Each public final field holds one view and is set
 * once by the protected constructor, from arguments the subclass casts out of its mapped array.
 * The inflate overloads inflate the layout resource and return its binding. The bind overloads
 * return the binding of a root view that was already inflated. Overloads without a component pass
 * the default one from DataBindingUtil.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityRequestConnectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView buttonBack;

  @NonNull
  public final MaterialButton buttonSendRequestConnection;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editLastName;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editPhoneNumber;

  @NonNull
  public final AppCompatTextView textUserAddress;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPhoneNumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Views arrive in field declaration order. Several share a type, so a subclass that swaps two of
   * them still compiles but exposes the wrong view. The _localFieldCount value tells the
   * superclass how many observable fields the subclass may watch.
   */
  protected ActivityRequestConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView buttonBack, MaterialButton buttonSendRequestConnection,
      TextInputEditText editEmail, TextInputEditText editLastName, TextInputEditText editName,
      TextInputEditText editPhoneNumber, AppCompatTextView textUserAddress,
      TextInputLayout tilEmail, TextInputLayout tilLastName, TextInputLayout tilName,
      TextInputLayout tilPhoneNumber, Toolbar toolbar, AppCompatTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonSendRequestConnection = buttonSendRequestConnection;
    this.editEmail = editEmail;
    this.editLastName = editLastName;
    this.editName = editName;
    this.editPhoneNumber = editPhoneNumber;
    this.textUserAddress = textUserAddress;
    this.tilEmail = tilEmail;
    this.tilLastName = tilLastName;
    this.tilName = tilName;
    this.tilPhoneNumber = tilPhoneNumber;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityRequestConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the returned view stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRequestConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument types the result of inflating
    // R.layout.activity_request_connection.
    return ViewDataBinding.<ActivityRequestConnectionBinding>inflateInternal(inflater, R.layout.activity_request_connection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRequestConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so attributes on the layout's root element that need a parent are
    // not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRequestConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityRequestConnectionBinding>inflateInternal(inflater, R.layout.activity_request_connection, null, false, component);
  }

  public static ActivityRequestConnectionBinding bind(@NonNull View view) {
    // Works like the inflate overloads that take no component: it uses the default one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRequestConnectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_request_connection layout.
    return (ActivityRequestConnectionBinding)bind(component, view, R.layout.activity_request_connection);
  }
}
