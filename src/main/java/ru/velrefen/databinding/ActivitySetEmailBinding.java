/*
 * Declares the typed view references for the activity_set_email layout, plus the static ways to
 * obtain them: inflating the layout anew or binding a view already inflated from it. Each inflate
 * and bind overload without a component argument fills in DataBindingUtil's default component and
 * calls the overload that takes one. That overload passes the layout id to the ViewDataBinding
 * helpers. The constructor sets the fields once, from the views that ActivitySetEmailBindingImpl
 * picks out of its slot array.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivitySetEmailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final AppCompatTextView hintEmail;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final AppCompatTextView textPrivacyRule;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final View viewEmpty;

  /**
   * Only subclasses call this. The arguments must already be the views found in the layout, given
   * in this parameter order. _localFieldCount tells the base class how many observable fields to
   * track.
   */
  protected ActivitySetEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnBack, TextInputEditText email, TextInputLayout emailLayout,
      AppCompatTextView hintEmail, AppCompatTextView label,
      LinearProgressIndicator progressRegistration, Button sendButton,
      AppCompatTextView textPrivacyRule, Toolbar toolbar, AppCompatTextView toolbarTitle,
      View viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.email = email;
    this.emailLayout = emailLayout;
    this.hintEmail = hintEmail;
    this.label = label;
    this.progressRegistration = progressRegistration;
    this.sendButton = sendButton;
    this.textPrivacyRule = textPrivacyRule;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new views are added to root. When it is false, root only
    // supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_set_email and returns the binding that the data binding library
    // creates for it.
    return ViewDataBinding.<ActivitySetEmailBinding>inflateInternal(inflater, R.layout.activity_set_email, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the views stay detached and get no layout parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetEmailBinding>inflateInternal(inflater, R.layout.activity_set_email, null, false, component);
  }

  /**
   * Use this for a view already inflated from activity_set_email; it applies the default
   * component.
   */
  public static ActivitySetEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_set_email.
    return (ActivitySetEmailBinding)bind(component, view, R.layout.activity_set_email);
  }
}
