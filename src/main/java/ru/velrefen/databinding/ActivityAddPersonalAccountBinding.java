/*
 * Exposes each identified view of the activity_add_personal_account layout as a final public field
 * and provides static factories that inflate that layout or wrap an already inflated view. The
 * field set matches ActivityAccountInfoBinding except that there is no skip button. A subclass
 * locates the views and passes them to the protected constructor, after which the references are
 * fixed. inflate builds the views through ViewDataBinding.inflateInternal, and bind attaches to
 * existing ones by layout id.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;
import ru.velrefen.widgets.ActiveSlidingUpPanel;

public abstract class ActivityAddPersonalAccountBinding extends ViewDataBinding {
  @NonNull
  public final EditText account;

  @NonNull
  public final TextView accountHint;

  @NonNull
  public final TextInputLayout accountLayout;

  @NonNull
  public final TextView defaultHeader;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText period;

  @NonNull
  public final TextView periodHint;

  @NonNull
  public final TextInputLayout periodLayout;

  @NonNull
  public final ActiveSlidingUpPanel slidingLayout;

  @NonNull
  public final RelativeLayout slidingParent;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout statusParent;

  @NonNull
  public final EditText sum;

  @NonNull
  public final TextView sumHint;

  @NonNull
  public final TextInputLayout sumLayout;

  /**
   * _localFieldCount goes straight to ViewDataBinding. Each view argument is stored under its
   * same-named field, so a subclass must supply views in exactly this parameter order.
   */
  protected ActivityAddPersonalAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText account, TextView accountHint, TextInputLayout accountLayout,
      TextView defaultHeader, Button nextButton, EditText period, TextView periodHint,
      TextInputLayout periodLayout, ActiveSlidingUpPanel slidingLayout,
      RelativeLayout slidingParent, TextView status, ImageView statusIcon, LinearLayout statusParent,
      EditText sum, TextView sumHint, TextInputLayout sumLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.accountHint = accountHint;
    this.accountLayout = accountLayout;
    this.defaultHeader = defaultHeader;
    this.nextButton = nextButton;
    this.period = period;
    this.periodHint = periodHint;
    this.periodLayout = periodLayout;
    this.slidingLayout = slidingLayout;
    this.slidingParent = slidingParent;
    this.status = status;
    this.statusIcon = statusIcon;
    this.statusParent = statusParent;
    this.sum = sum;
    this.sumHint = sumHint;
    this.sumLayout = sumLayout;
  }

  /**
   * Delegates with DataBindingUtil's default component; root and attachToRoot keep their
   * LayoutInflater meaning, so a parent with attachToRoot false only supplies layout parameters.
   */
  @NonNull
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal is given this layout's id, so the binding it returns is for
   * activity_add_personal_account whatever the caller expects.
   */
  @NonNull
  @Deprecated
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddPersonalAccountBinding>inflateInternal(inflater, R.layout.activity_add_personal_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and no attachment, so the root gets no layout parameters until it is placed
   * in a hierarchy.
   */
  @NonNull
  @Deprecated
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddPersonalAccountBinding>inflateInternal(inflater, R.layout.activity_add_personal_account, null, false, component);
  }

  public static ActivityAddPersonalAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inherited bind keyed by this layout's id returns the base type, hence the cast back to
   * this class.
   */
  @Deprecated
  public static ActivityAddPersonalAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddPersonalAccountBinding)bind(component, view, R.layout.activity_add_personal_account);
  }
}
