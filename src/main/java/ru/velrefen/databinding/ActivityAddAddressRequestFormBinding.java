/*
 * Exposes each identified view of the activity_add_address_request_form layout (header, address
 * text, name, phone and email inputs with their wrapping layouts, license text and next button) as
 * a final public field. It offers static factories that inflate the layout or wrap an existing
 * view. Both routes end in a subclass such as ActivityAddAddressRequestFormBindingImpl, which
 * locates the views and hands them to the protected constructor, so the fields are fixed from then
 * on.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

/**
 * The root LinearLayout has no field here; ActivityAddAddressRequestFormBindingImpl keeps it in a
 * private field of its own.
 */
public abstract class ActivityAddAddressRequestFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView defaultHeader;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailHint;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextView license;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText patronymicName;

  @NonNull
  public final TextInputLayout patronymicNameLayout;

  @NonNull
  public final TextView patronymicWarning;

  /**
   * Typed as TextInputEditText, unlike the other inputs, which are plain EditText, so callers get
   * the Material subclass without a cast.
   */
  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextView textUserAddress;

  /**
   * ActivityAddAddressRequestFormBindingImpl passes 0 for _localFieldCount because nothing is
   * observed. Every view argument is stored under its same-named field, so the argument order a
   * subclass uses must match this parameter list exactly.
   */
  protected ActivityAddAddressRequestFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView defaultHeader, EditText email, TextView emailHint,
      TextInputLayout emailLayout, EditText firstName, TextInputLayout firstNameLayout,
      EditText lastName, TextInputLayout lastNameLayout, TextView license, Button nextButton,
      EditText patronymicName, TextInputLayout patronymicNameLayout, TextView patronymicWarning,
      TextInputEditText phone, TextInputLayout phoneLayout, TextView textUserAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultHeader = defaultHeader;
    this.email = email;
    this.emailHint = emailHint;
    this.emailLayout = emailLayout;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.license = license;
    this.nextButton = nextButton;
    this.patronymicName = patronymicName;
    this.patronymicNameLayout = patronymicNameLayout;
    this.patronymicWarning = patronymicWarning;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.textUserAddress = textUserAddress;
  }

  /**
   * Delegates with DataBindingUtil's default component; root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityAddAddressRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object here and passed to inflateInternal unchanged, together with this
   * layout's id.
   */
  @NonNull
  @Deprecated
  public static ActivityAddAddressRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddAddressRequestFormBinding>inflateInternal(inflater, R.layout.activity_add_address_request_form, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddAddressRequestFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so the returned root stands alone until the
   * caller adds it to a hierarchy.
   */
  @NonNull
  @Deprecated
  public static ActivityAddAddressRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddAddressRequestFormBinding>inflateInternal(inflater, R.layout.activity_add_address_request_form, null, false, component);
  }

  public static ActivityAddAddressRequestFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the inherited ViewDataBinding.bind keyed by the layout id; its result is the base type,
   * so it is cast back to this class.
   */
  @Deprecated
  public static ActivityAddAddressRequestFormBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddAddressRequestFormBinding)bind(component, view, R.layout.activity_add_address_request_form);
  }
}
