/*
 * Holds the two views of the activity_qr_registration layout, a button and a KerningTextView link,
 * set once through the constructor. They are reached through the same inflate and bind entry
 * points as the other bindings in this package.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;

import ru.velrefen.R;

public abstract class ActivityQrRegistrationBinding extends ViewDataBinding {
  public final Button qrButton;

  public final KerningTextView qrHandInputLink;

  protected ActivityQrRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button qrButton, KerningTextView qrHandInputLink) {
    // The local field count is passed through to the base, and both views are set once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.qrButton = qrButton;
    this.qrHandInputLink = qrHandInputLink;
  }

  public static ActivityQrRegistrationBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrRegistrationBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The layout id and component go to inflateInternal.
    return ViewDataBinding.<ActivityQrRegistrationBinding>inflateInternal(inflater, R.layout.activity_qr_registration, root, attachToRoot, component);
  }

  public static ActivityQrRegistrationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrRegistrationBinding inflate(LayoutInflater inflater, Object component) {
    // A null root and false give an unattached tree.
    return ViewDataBinding.<ActivityQrRegistrationBinding>inflateInternal(inflater, R.layout.activity_qr_registration, null, false, component);
  }

  public static ActivityQrRegistrationBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrRegistrationBinding bind(View view, Object component) {
    // Cast because the base bind returns a plain ViewDataBinding.
    return (ActivityQrRegistrationBinding)bind(component, view, R.layout.activity_qr_registration);
  }
}
