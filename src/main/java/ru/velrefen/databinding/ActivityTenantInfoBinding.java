/*
 * Gives typed access to the form views of the activity_tenant_info layout. These are five EditText
 * inputs, each with its TextInputLayout wrapper, plus a header, an email hint, a license text, a
 * patronymic warning and a next button. The static inflate overloads create the layout, and the
 * bind overloads attach to one already inflated. Overloads without a component add
 * DataBindingUtil's default one and call the overload that passes R.layout.activity_tenant_info to
 * ViewDataBinding. The constructor, called by the subclass, stores each view once in a public
 * final field.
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

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityTenantInfoBinding extends ViewDataBinding {
  /**
   * Text is read from the EditText fields, while each matching TextInputLayout field is the
   * wrapper around that input.
   */
  @NonNull
  public final EditText birthdate;

  @NonNull
  public final TextInputLayout birthdateLayout;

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
   * Parameters are in alphabetical field order, and the subclass must pass the matching view at
   * each position. Neighbours of the same type, such as lastName and patronymicName, could be
   * swapped without a compile error.
   */
  protected ActivityTenantInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText birthdate, TextInputLayout birthdateLayout, TextView defaultHeader, EditText email,
      TextView emailHint, TextInputLayout emailLayout, EditText firstName,
      TextInputLayout firstNameLayout, EditText lastName, TextInputLayout lastNameLayout,
      TextView license, Button nextButton, EditText patronymicName,
      TextInputLayout patronymicNameLayout, TextView patronymicWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdate = birthdate;
    this.birthdateLayout = birthdateLayout;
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
  }

  @NonNull
  public static ActivityTenantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the views join root. If it is false, root only lends layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTenantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_tenant_info and returns the binding that ViewDataBinding creates
    // for it.
    return ViewDataBinding.<ActivityTenantInfoBinding>inflateInternal(inflater, R.layout.activity_tenant_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTenantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated views are not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTenantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTenantInfoBinding>inflateInternal(inflater, R.layout.activity_tenant_info, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_tenant_info, using the default component.
   */
  public static ActivityTenantInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTenantInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from activity_tenant_info.
    return (ActivityTenantInfoBinding)bind(component, view, R.layout.activity_tenant_info);
  }
}
