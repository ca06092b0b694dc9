/*
 * Typed holder for the seven views of the activity_phone_esia layout. These are a phone input with
 * its TextInputLayout, prompt and error texts, a personal-data checkbox, a licence message and a
 * send button. The static inflate overloads create the tree from that layout and bind wraps an
 * existing tree. In every case the protected constructor sets each final field once.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityPhoneEsiaBinding extends ViewDataBinding {
  public final MaterialCheckBox checkPersonalData;

  public final TextInputEditText editLoginPhone;

  public final TextView enterPhoneError;

  public final TextView enterPhoneText;

  public final AppCompatTextView licenceMessage;

  public final Button sendButton;

  public final TextInputLayout tilLoginPhone;

  /**
   * Parameters are in alphabetical order. enterPhoneError and enterPhoneText share the TextView
   * type, so a subclass passing them in the wrong order would still compile.
   */
  protected ActivityPhoneEsiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox checkPersonalData, TextInputEditText editLoginPhone,
      TextView enterPhoneError, TextView enterPhoneText, AppCompatTextView licenceMessage,
      Button sendButton, TextInputLayout tilLoginPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkPersonalData = checkPersonalData;
    this.editLoginPhone = editLoginPhone;
    this.enterPhoneError = enterPhoneError;
    this.enterPhoneText = enterPhoneText;
    this.licenceMessage = licenceMessage;
    this.sendButton = sendButton;
    this.tilLoginPhone = tilLoginPhone;
  }

  public static ActivityPhoneEsiaBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneEsiaBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The component and the layout id go straight to inflateInternal.
    return ViewDataBinding.<ActivityPhoneEsiaBinding>inflateInternal(inflater, R.layout.activity_phone_esia, root, attachToRoot, component);
  }

  public static ActivityPhoneEsiaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneEsiaBinding inflate(LayoutInflater inflater, Object component) {
    // root is null and attachToRoot is false, so the tree is returned unattached.
    return ViewDataBinding.<ActivityPhoneEsiaBinding>inflateInternal(inflater, R.layout.activity_phone_esia, null, false, component);
  }

  public static ActivityPhoneEsiaBinding bind(View view) {
    // Wraps an existing view from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneEsiaBinding bind(View view, Object component) {
    // Cast because the base bind returns a plain ViewDataBinding.
    return (ActivityPhoneEsiaBinding)bind(component, view, R.layout.activity_phone_esia);
  }
}
