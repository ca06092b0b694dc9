/*
 * Holds typed references to the twenty-three views of the payment bottom-sheet layout and offers
 * factories that inflate that layout or attach to an existing tree built from it. The overloads
 * only fill in defaults, the default binding component or a null parent, before calling a
 * ViewDataBinding helper with the same layout id. A concrete subclass passes every view through
 * the long protected constructor, and each field is fixed from then on.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class WidgetBottomPaymentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView accountNumber;

  /**
   * Several fields are LinearLayout containers rather than controls, so visibility or clicks set
   * on them apply to the whole group and not to a single child.
   */
  @NonNull
  public final LinearLayout autoPaymentContainer;

  @NonNull
  public final AppCompatTextView autoPaymentDescription;

  @NonNull
  public final AppCompatTextView basis;

  @NonNull
  public final LinearLayout buttonOpenAdditionInfo;

  @NonNull
  public final AppCompatTextView commissionDisclaimer;

  @NonNull
  public final AppCompatTextView configurationItemAddress;

  @NonNull
  public final Button confirmPaymentButton;

  @NonNull
  public final RelativeLayout dragPanel;

  @NonNull
  public final AppCompatTextView emailNotVerified;

  /**
   * A TextInputLayout, not the text field itself; entered text is reached through its
   * getEditText(), which can return null if the layout holds no EditText.
   */
  @NonNull
  public final TextInputLayout emailValue;

  /**
   * Despite the name, this is typed as a LinearLayout, not a Button, so casting it to Button would
   * fail.
   */
  @NonNull
  public final LinearLayout googlePayButton;

  /**
   * The checked state is read from this view; the text beside it is the separate
   * insuranceCheckboxText field.
   */
  @NonNull
  public final AppCompatCheckBox insuranceCheckbox;

  @NonNull
  public final AppCompatTextView insuranceCheckboxText;

  @NonNull
  public final LinearLayout insuranceContainer;

  @NonNull
  public final AppCompatTextView messegeForEmail;

  @NonNull
  public final AppCompatTextView nextPaymentDate;

  @NonNull
  public final AppCompatTextView offerLink;

  @NonNull
  public final AppCompatTextView paymentDelay;

  /**
   * Like emailValue, this wraps the input field; the amount typed in is reached through
   * getEditText().
   */
  @NonNull
  public final TextInputLayout paymentValue;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final AppCompatTextView textCashbackMir;

  @NonNull
  public final LinearLayout viewCashbackMir;

  /**
   * Takes the views in alphabetical order by field name. Most are AppCompatTextView or
   * LinearLayout, so a swapped argument compiles but lands in the wrong field; a subclass must
   * follow this order exactly.
   */
  protected WidgetBottomPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView accountNumber, LinearLayout autoPaymentContainer,
      AppCompatTextView autoPaymentDescription, AppCompatTextView basis,
      LinearLayout buttonOpenAdditionInfo, AppCompatTextView commissionDisclaimer,
      AppCompatTextView configurationItemAddress, Button confirmPaymentButton,
      RelativeLayout dragPanel, AppCompatTextView emailNotVerified, TextInputLayout emailValue,
      LinearLayout googlePayButton, AppCompatCheckBox insuranceCheckbox,
      AppCompatTextView insuranceCheckboxText, LinearLayout insuranceContainer,
      AppCompatTextView messegeForEmail, AppCompatTextView nextPaymentDate,
      AppCompatTextView offerLink, AppCompatTextView paymentDelay, TextInputLayout paymentValue,
      NestedScrollView scroll, AppCompatTextView textCashbackMir,
      LinearLayout viewCashbackMir) {
    // _localFieldCount goes to the base class so it can size its table of watched observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNumber = accountNumber;
    this.autoPaymentContainer = autoPaymentContainer;
    this.autoPaymentDescription = autoPaymentDescription;
    this.basis = basis;
    this.buttonOpenAdditionInfo = buttonOpenAdditionInfo;
    this.commissionDisclaimer = commissionDisclaimer;
    this.configurationItemAddress = configurationItemAddress;
    this.confirmPaymentButton = confirmPaymentButton;
    this.dragPanel = dragPanel;
    this.emailNotVerified = emailNotVerified;
    this.emailValue = emailValue;
    this.googlePayButton = googlePayButton;
    this.insuranceCheckbox = insuranceCheckbox;
    this.insuranceCheckboxText = insuranceCheckboxText;
    this.insuranceContainer = insuranceContainer;
    this.messegeForEmail = messegeForEmail;
    this.nextPaymentDate = nextPaymentDate;
    this.offerLink = offerLink;
    this.paymentDelay = paymentDelay;
    this.paymentValue = paymentValue;
    this.scroll = scroll;
    this.textCashbackMir = textCashbackMir;
    this.viewCashbackMir = viewCashbackMir;
  }

  /**
   * Delegates with the default component, which may be null. With attachToRoot false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every parented inflate ends here, with this one layout id.
   */
  @NonNull
  @Deprecated
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomPaymentBinding>inflateInternal(inflater, ru.velrefen.R.layout.widget_bottom_payment, root, attachToRoot, component);
  }

  /**
   * Passes a null parent, so no container layout parameters apply and the caller must attach the
   * root view.
   */
  @NonNull
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same layout id as the parented path, so both return the same kind of binding.
   */
  @NonNull
  @Deprecated
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomPaymentBinding>inflateInternal(inflater, ru.velrefen.R.layout.widget_bottom_payment, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from this layout.
   */
  public static WidgetBottomPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If the view already has a binding, the base helper returns it, so repeated binds share one
   * object.
   */
  @Deprecated
  public static WidgetBottomPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    return (WidgetBottomPaymentBinding)bind(component, view, ru.velrefen.R.layout.widget_bottom_payment);
  }
}
