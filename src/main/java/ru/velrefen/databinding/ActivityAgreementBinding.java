/*
 * Exposes the button and two text views of the agreement layout as final fields and offers inflate
 * and bind entry points. The overloads without a component pass the default one from
 * DataBindingUtil to the deprecated forms, which inflate or bind activity_agreement. A subclass
 * supplies the three views through the protected constructor in field-name order.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityAgreementBinding extends ViewDataBinding {
  @NonNull
  public final Button agreeButton;

  @NonNull
  public final TextView personalAgreementTextView;

  @NonNull
  public final TextView personalAgreementTitle;

  protected ActivityAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button agreeButton, TextView personalAgreementTextView, TextView personalAgreementTitle) {
    // The base sizes its tracking of observable fields from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.personalAgreementTextView = personalAgreementTextView;
    this.personalAgreementTitle = personalAgreementTitle;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root is used only
    // for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAgreementBinding>inflateInternal(inflater, R.layout.activity_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAgreementBinding>inflateInternal(inflater, R.layout.activity_agreement, null, false, component);
  }

  public static ActivityAgreementBinding bind(@NonNull View view) {
    // The view must be inflated from activity_agreement so the three fields find their views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAgreementBinding)bind(component, view, R.layout.activity_agreement);
  }
}
