/*
 * Declares the eleven typed view fields of the login and password layout: a toolbar with back
 * image and title, login and password edit texts each inside a TextInputLayout, an error text, a
 * forgot-password KerningTextView, a next button and a linear progress indicator. It also provides
 * static inflate and bind methods tied to R.layout.activity_login_password. The inflate overloads
 * all end in ViewDataBinding.inflateInternal, and the bind overloads in ViewDataBinding.bind with
 * that layout id. A subclass supplies the views in the constructor's parameter order, which is
 * alphabetical by field name.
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

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityLoginPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatTextView error;

  @NonNull
  public final KerningTextView forgotPassword;

  @NonNull
  public final TextInputEditText login;

  @NonNull
  public final TextInputLayout loginLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Parameters must stay in this order for subclasses to line up. login and password share a type,
   * as do loginLayout and passwordLayout and error and toolbarTitle, so a swapped pair still
   * compiles.
   */
  protected ActivityLoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnBack, AppCompatTextView error, KerningTextView forgotPassword,
      TextInputEditText login, TextInputLayout loginLayout, Button nextButton,
      TextInputEditText password, TextInputLayout passwordLayout,
      LinearProgressIndicator progressRegistration, Toolbar toolbar,
      AppCompatTextView toolbarTitle) {
    // The local field count goes to ViewDataBinding, which uses it to set up tracking of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.error = error;
    this.forgotPassword = forgotPassword;
    this.login = login;
    this.loginLayout = loginLayout;
    this.nextButton = nextButton;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.progressRegistration = progressRegistration;
    this.toolbar = toolbar;
    // All eleven fields are final and marked NonNull, so each must be a real view found in the
    // layout.
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, if there is one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater's rules: the layout is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityLoginPasswordBinding>inflateInternal(inflater, R.layout.activity_login_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller has to attach the returned root view
    // itself.
    return ViewDataBinding.<ActivityLoginPasswordBinding>inflateInternal(inflater, R.layout.activity_login_password, null, false, component);
  }

  public static ActivityLoginPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind creates or finds the binding for activity_login_password on view. The
    // cast assumes view is the root of that layout.
    return (ActivityLoginPasswordBinding)bind(component, view, R.layout.activity_login_password);
  }
}
