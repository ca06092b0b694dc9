/*
 * Holds typed references to the views of the activity_connection_data layout and offers static
 * ways to get them, either by inflating that layout or by binding a view tree already built from
 * it. Each field is final and is set once by the protected constructor, which a concrete subclass
 * calls after it has located the views. The inflate and bind overloads that take no component look
 * up DataBindingUtil's default component and hand off to the overloads that take one. Only those
 * overloads call into ViewDataBinding with the layout id. Callers then read fields such as email
 * or nextButton directly.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityConnectionDataBinding extends ViewDataBinding {
  /**
   * Field values are fixed once the constructor runs, and the non-null annotation tells callers
   * they need no null check before using a view.
   */
  @NonNull
  public final AppCompatTextView addressHint;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnLicence;

  @NonNull
  public final CheckBox checkNotification;

  @NonNull
  public final AppCompatTextView defaultHeader;

  @NonNull
  public final EditText email;

  @NonNull
  public final AppCompatTextView emailHint;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final AppCompatTextView firstNameHint;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final EditText flat;

  @NonNull
  public final AppCompatTextView flatHint;

  @NonNull
  public final TextInputLayout flatLayout;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final AppCompatTextView lastNameHint;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText patronymicName;

  @NonNull
  public final TextInputLayout patronymicNameLayout;

  @NonNull
  public final AppCompatTextView patronymicWarning;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * This field is typed only as View, so a caller that needs a more specific widget API must cast
   * it.
   */
  @NonNull
  public final View view;

  @NonNull
  public final EditText yourAddress;

  @NonNull
  public final TextInputLayout yourAddressLayout;

  /**
   * Views must be passed in parameter order, which is also field order. Several parameters share a
   * type, for example the eight AppCompatTextView slots from addressHint to toolbarTitle, so
   * swapping two of them would still compile but would assign the wrong view.
   */
  protected ActivityConnectionDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView addressHint, AppCompatImageView btnBack,
      TextView btnLicence, CheckBox checkNotification, AppCompatTextView defaultHeader,
      EditText email, AppCompatTextView emailHint, TextInputLayout emailLayout, EditText firstName,
      AppCompatTextView firstNameHint, TextInputLayout firstNameLayout, EditText flat,
      AppCompatTextView flatHint, TextInputLayout flatLayout, EditText lastName,
      AppCompatTextView lastNameHint, TextInputLayout lastNameLayout, Button nextButton,
      EditText patronymicName, TextInputLayout patronymicNameLayout,
      AppCompatTextView patronymicWarning, Toolbar toolbar, AppCompatTextView toolbarTitle,
      View view, EditText yourAddress, TextInputLayout yourAddressLayout) {
    // The super call runs first and passes the binding component, the root view and the count of
    // observed local fields to ViewDataBinding before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressHint = addressHint;
    this.btnBack = btnBack;
    this.btnLicence = btnLicence;
    this.checkNotification = checkNotification;
    this.defaultHeader = defaultHeader;
    this.email = email;
    this.emailHint = emailHint;
    this.emailLayout = emailLayout;
    this.firstName = firstName;
    this.firstNameHint = firstNameHint;
    this.firstNameLayout = firstNameLayout;
    this.flat = flat;
    this.flatHint = flatHint;
    this.flatLayout = flatLayout;
    this.lastName = lastName;
    this.lastNameHint = lastNameHint;
    this.lastNameLayout = lastNameLayout;
    this.nextButton = nextButton;
    this.patronymicName = patronymicName;
    this.patronymicNameLayout = patronymicNameLayout;
    this.patronymicWarning = patronymicWarning;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.view = view;
    this.yourAddress = yourAddress;
    this.yourAddressLayout = yourAddressLayout;
  }

  /**
   * Inflates under an optional parent. With attachToRoot true the new tree is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload is marked deprecated, yet the three-argument inflate ends here. It passes the
   * layout id to ViewDataBinding.inflateInternal, which builds the views and returns the binding
   * for them.
   */
  @NonNull
  @Deprecated
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectionDataBinding>inflateInternal(inflater, R.layout.activity_connection_data, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout's root is neither attached nor given parent-derived
   * layout parameters. The caller must add it, for example with setContentView on
   * binding.getRoot().
   */
  @NonNull
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectionDataBinding>inflateInternal(inflater, R.layout.activity_connection_data, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from activity_connection_data, using the default
   * component.
   */
  public static ActivityConnectionDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the generic ViewDataBinding.bind is cast to this type, and the cast holds only
    // when the view's layout is activity_connection_data.
    return (ActivityConnectionDataBinding)bind(component, view, R.layout.activity_connection_data);
  }
}
