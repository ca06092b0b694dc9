/*
 * Exposes five views of the registration-disabled screen: a toolbar, a back image, an error icon
 * and the text views statMes and ukText. Instances come only from the static inflate and bind
 * methods, which route to ViewDataBinding with the activity_registration_disabled layout id. The
 * deprecated overloads take an explicit component, and the others fill in DataBindingUtil's
 * default one. Callers read the final view fields, which are fixed once in the constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityRegistrationDisabledBinding extends ViewDataBinding {
  /**
   * An image view rather than a Button, so anything that makes it act as a back control has to be
   * set on it from outside.
   */
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ImageView iconErr;

  @NonNull
  public final TextView statMes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView ukText;

  /**
   * Arguments are stored in the order of the field declarations. A subclass must pass the views in
   * this exact order, since the parameters are matched by position, not by id.
   */
  protected ActivityRegistrationDisabledBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBack, ImageView iconErr, TextView statMes,
      Toolbar toolbar, TextView ukText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.iconErr = iconErr;
    this.statMes = statMes;
    this.toolbar = toolbar;
    this.ukText = ukText;
  }

  @NonNull
  public static ActivityRegistrationDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. attachToRoot decides whether root becomes the parent or only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationDisabledBinding>inflateInternal(inflater, R.layout.activity_registration_disabled, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload with a parent, but with null and false, so the returned tree stays
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationDisabledBinding>inflateInternal(inflater, R.layout.activity_registration_disabled, null, false, component);
  }

  public static ActivityRegistrationDisabledBinding bind(@NonNull View view) {
    // Binds to an existing view tree built from activity_registration_disabled instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationDisabledBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns a binding of this type for this layout id.
    return (ActivityRegistrationDisabledBinding)bind(component, view, R.layout.activity_registration_disabled);
  }
}
