/*
 * Exposes the fifteen views with ids in the address-entry layout as final fields and offers the
 * ways to create the binding. The inflate overloads inflate the layout with or without a parent,
 * and bind wraps a view already inflated from it. The plain overloads pass the default binding
 * component to the deprecated ones that take it explicitly. A subclass supplies the views through
 * the protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityAddressEnterBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputEditText apartmentInput;

  @NonNull
  public final TextInputLayout apartmentLayout;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final KerningTextView buttonRequestConnection;

  @NonNull
  public final Button checkAddressButton;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText homeInput;

  @NonNull
  public final TextInputLayout homeLayout;

  @NonNull
  public final TextInputEditText housingInput;

  @NonNull
  public final TextInputLayout housingLayout;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final AppCompatTextView textAddressNotFound;

  /**
   * Parameters arrive in alphabetical order of field name, not layout order; a subclass must pass
   * the views in exactly this sequence.
   */
  protected ActivityAddressEnterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText addressInput, TextInputLayout addressLayout,
      TextInputEditText apartmentInput, TextInputLayout apartmentLayout, AppCompatImageView btnBack,
      KerningTextView buttonRequestConnection, Button checkAddressButton,
      TextInputEditText cityInput, TextInputLayout cityLayout, TextInputEditText homeInput,
      TextInputLayout homeLayout, TextInputEditText housingInput, TextInputLayout housingLayout,
      LinearProgressIndicator progressRegistration, AppCompatTextView textAddressNotFound) {
    // _localFieldCount tells the base how many observable fields to track; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInput = addressInput;
    this.addressLayout = addressLayout;
    this.apartmentInput = apartmentInput;
    this.apartmentLayout = apartmentLayout;
    this.btnBack = btnBack;
    this.buttonRequestConnection = buttonRequestConnection;
    this.checkAddressButton = checkAddressButton;
    this.cityInput = cityInput;
    this.cityLayout = cityLayout;
    this.homeInput = homeInput;
    this.homeLayout = homeLayout;
    this.housingInput = housingInput;
    this.housingLayout = housingLayout;
    this.progressRegistration = progressRegistration;
    this.textAddressNotFound = textAddressNotFound;
  }

  @NonNull
  public static ActivityAddressEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; either way, root supplies the
    // layout params if it is given.
    return ViewDataBinding.<ActivityAddressEnterBinding>inflateInternal(inflater, R.layout.activity_address_enter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddressEnterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityAddressEnterBinding>inflateInternal(inflater, R.layout.activity_address_enter, null, false, component);
  }

  public static ActivityAddressEnterBinding bind(@NonNull View view) {
    // Wraps a view inflated from activity_address_enter, so the children that have ids fill the
    // fields.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddressEnterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddressEnterBinding)bind(component, view, R.layout.activity_address_enter);
  }
}
