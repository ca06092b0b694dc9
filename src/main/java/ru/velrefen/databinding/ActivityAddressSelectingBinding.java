/*
 * Exposes the seven views with ids in the address-selecting layout as final fields, among them a
 * radio group and an apartment input with its TextInputLayout. The inflate overloads create the
 * layout with or without a parent, and bind wraps a view already inflated from it. The
 * non-deprecated forms fill in the default component from DataBindingUtil before delegating. The
 * protected constructor takes the views from a subclass.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityAddressSelectingBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText apartmentInput;

  @NonNull
  public final TextInputLayout apartmentLayout;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final KerningTextView buttonSkipStep;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final RadioGroup radioGroupAddressList;

  /**
   * Views come in alphabetical order of field name, and a subclass must supply them in that order.
   */
  protected ActivityAddressSelectingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText apartmentInput, TextInputLayout apartmentLayout,
      AppCompatImageView btnBack, Button buttonContinue, KerningTextView buttonSkipStep,
      LinearProgressIndicator progressRegistration, RadioGroup radioGroupAddressList) {
    // The base uses _localFieldCount to size its tracking of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.apartmentInput = apartmentInput;
    this.apartmentLayout = apartmentLayout;
    this.btnBack = btnBack;
    this.buttonContinue = buttonContinue;
    this.buttonSkipStep = buttonSkipStep;
    this.progressRegistration = progressRegistration;
    this.radioGroupAddressList = radioGroupAddressList;
  }

  @NonNull
  public static ActivityAddressSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_address_selecting into root when attachToRoot is true; otherwise root only
    // lends layout params.
    return ViewDataBinding.<ActivityAddressSelectingBinding>inflateInternal(inflater, R.layout.activity_address_selecting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddressSelectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params are not applied, and the caller attaches the view.
    return ViewDataBinding.<ActivityAddressSelectingBinding>inflateInternal(inflater, R.layout.activity_address_selecting, null, false, component);
  }

  public static ActivityAddressSelectingBinding bind(@NonNull View view) {
    // The view must come from activity_address_selecting for its children to fill these fields.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddressSelectingBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the layout up by the same resource id that the inflate overloads use.
    return (ActivityAddressSelectingBinding)bind(component, view, R.layout.activity_address_selecting);
  }
}
