/*
 * Gives typed access to the 26 views of the ESIA variant of the registration info screen. These
 * are the same toolbar, error block, progress indicator, sliding panel, and account, period and
 * sum input triples, plus a personal-data checkbox, a licence message inside its own LinearLayout
 * and a FrameLayout named viewButtonNext. There is no request-connection view here. The static
 * inflate and bind methods route to ViewDataBinding with the activity_registration_info_esia
 * layout id, and a concrete subclass fills the final fields once in the constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;
import ru.velrefen.widgets.ActiveSlidingUpPanel;

public abstract class ActivityRegistrationInfoEsiaBinding extends ViewDataBinding {
  /**
   * As in the non-ESIA screen, each input comes as an EditText, a separate hint text and the
   * TextInputLayout around it.
   */
  @NonNull
  public final EditText account;

  @NonNull
  public final AppCompatTextView accountHint;

  @NonNull
  public final TextInputLayout accountLayout;

  /**
   * AppCompatImageView here, where the non-ESIA binding uses a plain ImageView for btnBack.
   */
  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * A MaterialCheckBox; reading its checked state is left to callers of this binding.
   */
  @NonNull
  public final MaterialCheckBox checkPersonalData;

  @NonNull
  public final AppCompatTextView defaultHeader;

  @NonNull
  public final AppCompatTextView errorText;

  /**
   * A ConstraintLayout Group: its visibility applies to every view it references.
   */
  @NonNull
  public final Group groupError;

  @NonNull
  public final AppCompatImageView icIm;

  /**
   * Declared only as View, so type-specific calls need a cast.
   */
  @NonNull
  public final View layoutErr;

  /**
   * licenceMessage is the text view and viewLicenceMessage the LinearLayout field of the same
   * name; keep them apart when changing visibility or text.
   */
  @NonNull
  public final AppCompatTextView licenceMessage;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText period;

  @NonNull
  public final AppCompatTextView periodHint;

  @NonNull
  public final TextInputLayout periodLayout;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ActiveSlidingUpPanel slidingLayout;

  @NonNull
  public final RelativeLayout slidingParent;

  @NonNull
  public final EditText sum;

  @NonNull
  public final AppCompatTextView sumHint;

  @NonNull
  public final TextInputLayout sumLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * A FrameLayout, distinct from nextButton itself.
   */
  @NonNull
  public final FrameLayout viewButtonNext;

  @NonNull
  public final LinearLayout viewLicenceMessage;

  /**
   * Parameters follow the alphabetical field order; a subclass must pass the matching views in
   * exactly this order, since they are matched by position, not by id.
   */
  protected ActivityRegistrationInfoEsiaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText account, AppCompatTextView accountHint,
      TextInputLayout accountLayout, AppCompatImageView btnBack,
      MaterialCheckBox checkPersonalData, AppCompatTextView defaultHeader,
      AppCompatTextView errorText, Group groupError, AppCompatImageView icIm, View layoutErr,
      AppCompatTextView licenceMessage, Button nextButton, EditText period,
      AppCompatTextView periodHint, TextInputLayout periodLayout,
      LinearProgressIndicator progressRegistration, NestedScrollView scrollView,
      ActiveSlidingUpPanel slidingLayout, RelativeLayout slidingParent, EditText sum,
      AppCompatTextView sumHint, TextInputLayout sumLayout, Toolbar toolbar,
      AppCompatTextView toolbarTitle, FrameLayout viewButtonNext, LinearLayout viewLicenceMessage) {
    // _localFieldCount is passed to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.accountHint = accountHint;
    this.accountLayout = accountLayout;
    this.btnBack = btnBack;
    this.checkPersonalData = checkPersonalData;
    this.defaultHeader = defaultHeader;
    this.errorText = errorText;
    this.groupError = groupError;
    this.icIm = icIm;
    this.layoutErr = layoutErr;
    this.licenceMessage = licenceMessage;
    this.nextButton = nextButton;
    this.period = period;
    this.periodHint = periodHint;
    this.periodLayout = periodLayout;
    this.progressRegistration = progressRegistration;
    this.scrollView = scrollView;
    this.slidingLayout = slidingLayout;
    this.slidingParent = slidingParent;
    this.sum = sum;
    this.sumHint = sumHint;
    this.sumLayout = sumLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewButtonNext = viewButtonNext;
    this.viewLicenceMessage = viewLicenceMessage;
  }

  @NonNull
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. attachToRoot decides whether root becomes the
    // parent or only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationInfoEsiaBinding>inflateInternal(inflater, R.layout.activity_registration_info_esia, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater) {
    // null and false give a detached tree with no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationInfoEsiaBinding>inflateInternal(inflater, R.layout.activity_registration_info_esia, null, false, component);
  }

  public static ActivityRegistrationInfoEsiaBinding bind(@NonNull View view) {
    // For a view tree already built from activity_registration_info_esia.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationInfoEsiaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns this type for the layout id.
    return (ActivityRegistrationInfoEsiaBinding)bind(component, view, R.layout.activity_registration_info_esia);
  }
}
