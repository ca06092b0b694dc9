/*
 * Gives typed access to the views of the activity_auth_user_verification layout: three inputs
 * (period, account and sum) inside a sliding panel, plus a status row, a header, a next button and
 * a skip control. The static inflate and bind methods resolve to a ViewDataBinding helper keyed by
 * that layout id, and the helper builds the concrete subclass. That subclass locates every view
 * once and passes them all to the protected constructor, so the final fields are fixed from then
 * on.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;
import ru.velrefen.widgets.ActiveSlidingUpPanel;

/**
 * Abstract because the layout-specific subclass does the view lookup, so instances come only from
 * inflate or bind.
 */
public abstract class ActivityAuthUserVerificationBinding extends ViewDataBinding {
  /**
   * Each of the three inputs comes as a trio: the EditText itself, a separate hint text view and
   * the enclosing TextInputLayout, as with account, accountHint and accountLayout.
   */
  @NonNull
  public final EditText account;

  @NonNull
  public final AppCompatTextView accountHint;

  @NonNull
  public final TextInputLayout accountLayout;

  @NonNull
  public final AppCompatTextView defaultHeader;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText period;

  @NonNull
  public final AppCompatTextView periodHint;

  @NonNull
  public final TextInputLayout periodLayout;

  @NonNull
  public final KerningTextView skipButton;

  /**
   * In ActivityAuthUserVerificationBindingImpl this field receives slot 0 of the mapped views,
   * which is the root of the layout.
   */
  @NonNull
  public final ActiveSlidingUpPanel slidingLayout;

  @NonNull
  public final RelativeLayout slidingParent;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final LinearLayout statusParent;

  @NonNull
  public final EditText sum;

  @NonNull
  public final AppCompatTextView sumHint;

  @NonNull
  public final TextInputLayout sumLayout;

  protected ActivityAuthUserVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText account, AppCompatTextView accountHint,
      TextInputLayout accountLayout, AppCompatTextView defaultHeader, Button nextButton,
      EditText period, AppCompatTextView periodHint, TextInputLayout periodLayout,
      KerningTextView skipButton, ActiveSlidingUpPanel slidingLayout,
      RelativeLayout slidingParent, AppCompatTextView status, AppCompatImageView statusIcon,
      LinearLayout statusParent, EditText sum, AppCompatTextView sumHint,
      TextInputLayout sumLayout) {
    // The superclass keeps the root and the component; the count tells it how many observable
    // fields need listeners, and ActivityAuthUserVerificationBindingImpl passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.accountHint = accountHint;
    this.accountLayout = accountLayout;
    this.defaultHeader = defaultHeader;
    this.nextButton = nextButton;
    this.period = period;
    this.periodHint = periodHint;
    this.periodLayout = periodLayout;
    this.skipButton = skipButton;
    this.slidingLayout = slidingLayout;
    this.slidingParent = slidingParent;
    this.status = status;
    this.statusIcon = statusIcon;
    this.statusParent = statusParent;
    this.sum = sum;
    this.sumHint = sumHint;
    this.sumLayout = sumLayout;
  }

  @NonNull
  public static ActivityAuthUserVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is true, the inflated tree is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthUserVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthUserVerificationBinding>inflateInternal(inflater, R.layout.activity_auth_user_verification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthUserVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthUserVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree because there is no parent and no attach, so the caller must place
    // getRoot() itself.
    return ViewDataBinding.<ActivityAuthUserVerificationBinding>inflateInternal(inflater, R.layout.activity_auth_user_verification, null, false, component);
  }

  public static ActivityAuthUserVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthUserVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for the root view of an activity_auth_user_verification tree, because
    // the layout id selects the class that gets created.
    return (ActivityAuthUserVerificationBinding)bind(component, view, R.layout.activity_auth_user_verification);
  }
}
