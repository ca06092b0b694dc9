/*
 * Gives typed access to the views of R.layout.activity_phone: the phone input and its layout, an
 * error text, a check box, the licence texts, a send button, an image button and two LinearLayout
 * sections. Views are located elsewhere and passed once to the protected constructor, which stores
 * them in eleven final fields. inflate turns the layout into a fresh tree, and bind attaches to a
 * tree that already exists. Overloads without a component parameter pass
 * DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityPhoneBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnEnterESIA;

  @NonNull
  public final MaterialCheckBox checkPersonalData;

  @NonNull
  public final TextInputEditText editLoginPhone;

  @NonNull
  public final TextView enterPhoneError;

  @NonNull
  public final AppCompatTextView enterPhoneText;

  @NonNull
  public final AppCompatTextView licenceMessage;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final AppCompatTextView textLicenceAgreement;

  @NonNull
  public final TextInputLayout tilLoginPhone;

  @NonNull
  public final LinearLayout viewLicense;

  @NonNull
  public final LinearLayout viewPayReceipt;

  /**
   * The parameter order defines how a subclass must pass its views. Two LinearLayout parameters
   * sit next to each other at the end, so the type alone does not catch a swap between viewLicense
   * and viewPayReceipt.
   */
  protected ActivityPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnEnterESIA, MaterialCheckBox checkPersonalData,
      TextInputEditText editLoginPhone, TextView enterPhoneError, AppCompatTextView enterPhoneText,
      AppCompatTextView licenceMessage, Button sendButton, AppCompatTextView textLicenceAgreement,
      TextInputLayout tilLoginPhone, LinearLayout viewLicense, LinearLayout viewPayReceipt) {
    // ViewDataBinding gets the component, the root and the observed-field count before any field
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnterESIA = btnEnterESIA;
    this.checkPersonalData = checkPersonalData;
    this.editLoginPhone = editLoginPhone;
    this.enterPhoneError = enterPhoneError;
    this.enterPhoneText = enterPhoneText;
    this.licenceMessage = licenceMessage;
    this.sendButton = sendButton;
    this.textLicenceAgreement = textLicenceAgreement;
    this.tilLoginPhone = tilLoginPhone;
    this.viewLicense = viewLicense;
    this.viewPayReceipt = viewPayReceipt;
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This only adds the default component. The tree is added to root when attachToRoot is true,
    // and otherwise root only shapes layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call with the fixed layout id activity_phone.
    return ViewDataBinding.<ActivityPhoneBinding>inflateInternal(inflater, R.layout.activity_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the parentless variant. The caller must add the returned root view to a container or
    // set it as content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, layout_ attributes on the root element are not
    // converted into layout parameters.
    return ViewDataBinding.<ActivityPhoneBinding>inflateInternal(inflater, R.layout.activity_phone, null, false, component);
  }

  public static ActivityPhoneBinding bind(@NonNull View view) {
    // The view must already be the root of an activity_phone tree. The default component is
    // supplied here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the layout id. The cast holds only when the binding found for
    // activity_phone is an ActivityPhoneBinding.
    return (ActivityPhoneBinding)bind(component, view, R.layout.activity_phone);
  }
}
