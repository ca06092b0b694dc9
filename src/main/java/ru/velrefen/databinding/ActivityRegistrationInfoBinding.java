/*
 * Gives typed access to the 23 views of the registration info screen. These are a toolbar with
 * title and back image, a progress indicator, an error block, three input fields with their hints
 * and layouts, a next button, a request-connection text, and the sliding panel and its parent. The
 * static inflate methods build the tree from activity_registration_info through
 * ViewDataBinding.inflateInternal, and the bind methods attach to an existing one. Either way,
 * ActivityRegistrationInfoBindingImpl supplies the concrete object, which fills every final field
 * once in its constructor from views it found by id.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;
import ru.velrefen.widgets.ActiveSlidingUpPanel;

public abstract class ActivityRegistrationInfoBinding extends ViewDataBinding {
  /**
   * account, period and sum each come as three views: the EditText holding the input, a separate
   * hint text and the TextInputLayout around it.
   */
  @NonNull
  public final EditText account;

  @NonNull
  public final AppCompatTextView accountHint;

  @NonNull
  public final TextInputLayout accountLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final KerningTextView buttonRequestConnection;

  @NonNull
  public final AppCompatTextView defaultHeader;

  /**
   * errorText, icIm, layoutErr and groupError make up the error area shown above the form.
   */
  @NonNull
  public final TextView errorText;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call can show or hide several views.
   */
  @NonNull
  public final Group groupError;

  @NonNull
  public final ImageView icIm;

  /**
   * Declared only as View, so type-specific calls on it need a cast.
   */
  @NonNull
  public final View layoutErr;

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

  /**
   * In ActivityRegistrationInfoBindingImpl this is the layout's root (slot 0), not a child view.
   */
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
  public final TextView toolbarTitle;

  /**
   * Parameters follow the alphabetical field order, not layout order.
   * ActivityRegistrationInfoBindingImpl passes its mapped views in this same order, so reordering
   * parameters here needs the matching change there.
   */
  protected ActivityRegistrationInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText account, AppCompatTextView accountHint,
      TextInputLayout accountLayout, ImageView btnBack, KerningTextView buttonRequestConnection,
      AppCompatTextView defaultHeader, TextView errorText, Group groupError, ImageView icIm,
      View layoutErr, Button nextButton, EditText period, AppCompatTextView periodHint,
      TextInputLayout periodLayout, LinearProgressIndicator progressRegistration,
      NestedScrollView scrollView, ActiveSlidingUpPanel slidingLayout,
      RelativeLayout slidingParent, EditText sum, AppCompatTextView sumHint,
      TextInputLayout sumLayout, Toolbar toolbar, TextView toolbarTitle) {
    // _localFieldCount is 0 when called from ActivityRegistrationInfoBindingImpl, so no observable
    // fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.accountHint = accountHint;
    this.accountLayout = accountLayout;
    this.btnBack = btnBack;
    this.buttonRequestConnection = buttonRequestConnection;
    this.defaultHeader = defaultHeader;
    this.errorText = errorText;
    this.groupError = groupError;
    this.icIm = icIm;
    this.layoutErr = layoutErr;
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
  }

  @NonNull
  public static ActivityRegistrationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. When attachToRoot is true, the tree is added
    // to root; otherwise root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationInfoBinding>inflateInternal(inflater, R.layout.activity_registration_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses null and false, so the tree is created detached and must be added to a parent by the
    // caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationInfoBinding>inflateInternal(inflater, R.layout.activity_registration_info, null, false, component);
  }

  public static ActivityRegistrationInfoBinding bind(@NonNull View view) {
    // For a view tree already built from activity_registration_info; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the ViewDataBinding that ViewDataBinding.bind returns for this layout id to this
    // type.
    return (ActivityRegistrationInfoBinding)bind(component, view, R.layout.activity_registration_info);
  }
}
