/*
 * Gives typed access to the views of the activity_personal_data_full layout. That layout is a
 * personal-data form with surname, first name, patronymic, birthday and email inputs, an agreement
 * checkbox, a licence link and a next button under a toolbar with a progress bar. Callers either
 * inflate the layout through the static inflate overloads or wrap an already inflated tree through
 * bind. Both paths end in ViewDataBinding static helpers, which return an instance whose public
 * final fields were set once by the protected constructor. Because the fields are final, a held
 * binding keeps pointing at the same views for its whole life.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityPersonalDataFullBinding extends ViewDataBinding {
  /**
   * Each of the five text inputs comes as a group: the EditText holding the value, the
   * TextInputLayout around it and one companion text view (a hint, a warning or an error). Moving
   * or renaming one input means touching all three fields.
   */
  public final AppCompatTextView birthdayError;

  public final ImageView btnBack;

  public final TextView btnLicence;

  public final CheckBox checkAgreement;

  public final AppCompatTextView defaultHeader;

  public final EditText email;

  public final AppCompatTextView emailHint;

  public final TextInputLayout emailLayout;

  public final EditText firstName;

  public final AppCompatTextView firstNameHint;

  public final TextInputLayout firstNameLayout;

  public final EditText lastName;

  public final AppCompatTextView lastNameHint;

  public final TextInputLayout lastNameLayout;

  public final Button nextButton;

  public final EditText patronymicName;

  public final TextInputLayout patronymicNameLayout;

  public final AppCompatTextView patronymicWarning;

  public final LinearProgressIndicator progressRegistration;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  public final EditText yourBirthday;

  public final TextInputLayout yourBirthdayLayout;

  /**
   * Views arrive in alphabetical field order, not layout order. A subclass must pass each view in
   * the matching position, because views of the same type, such as the five EditTexts, can be
   * swapped without any compile or cast error.
   */
  protected ActivityPersonalDataFullBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView birthdayError, ImageView btnBack, TextView btnLicence,
      CheckBox checkAgreement, AppCompatTextView defaultHeader, EditText email,
      AppCompatTextView emailHint, TextInputLayout emailLayout, EditText firstName,
      AppCompatTextView firstNameHint, TextInputLayout firstNameLayout, EditText lastName,
      AppCompatTextView lastNameHint, TextInputLayout lastNameLayout, Button nextButton,
      EditText patronymicName, TextInputLayout patronymicNameLayout,
      AppCompatTextView patronymicWarning, LinearProgressIndicator progressRegistration,
      Toolbar toolbar, TextView toolbarTitle, EditText yourBirthday,
      TextInputLayout yourBirthdayLayout) {
    // _localFieldCount tells the base how many observable fields to track; the subclass in this
    // package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdayError = birthdayError;
    this.btnBack = btnBack;
    this.btnLicence = btnLicence;
    this.checkAgreement = checkAgreement;
    this.defaultHeader = defaultHeader;
    this.email = email;
    this.emailHint = emailHint;
    this.emailLayout = emailLayout;
    this.firstName = firstName;
    this.firstNameHint = firstNameHint;
    this.firstNameLayout = firstNameLayout;
    this.lastName = lastName;
    this.lastNameHint = lastNameHint;
    this.lastNameLayout = lastNameLayout;
    this.nextButton = nextButton;
    this.patronymicName = patronymicName;
    this.patronymicNameLayout = patronymicNameLayout;
    this.patronymicWarning = patronymicWarning;
    this.progressRegistration = progressRegistration;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.yourBirthday = yourBirthday;
    this.yourBirthdayLayout = yourBirthdayLayout;
  }

  /**
   * Uses DataBindingUtil's default component. As with LayoutInflater, true adds the tree to root,
   * while false only uses root for layout parameters.
   */
  public static ActivityPersonalDataFullBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalDataFullBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The explicit component and the layout resource id go straight to inflateInternal.
    return ViewDataBinding.<ActivityPersonalDataFullBinding>inflateInternal(inflater, R.layout.activity_personal_data_full, root, attachToRoot, component);
  }

  public static ActivityPersonalDataFullBinding inflate(LayoutInflater inflater) {
    // With no parent, the tree comes back unattached and root layout attributes are not resolved
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalDataFullBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityPersonalDataFullBinding>inflateInternal(inflater, R.layout.activity_personal_data_full, null, false, component);
  }

  public static ActivityPersonalDataFullBinding bind(View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalDataFullBinding bind(View view, Object component) {
    // The base bind returns a plain ViewDataBinding, hence the cast.
    return (ActivityPersonalDataFullBinding)bind(component, view, R.layout.activity_personal_data_full);
  }
}
