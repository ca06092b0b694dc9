/*
 * Holds typed references to the views of the activity_your_address layout, so callers can reach
 * its buttons, texts, progress indicator and toolbar without looking them up by id. Instances come
 * from the static factories. The inflate overloads build the view tree and the binding together,
 * while bind wraps a tree that is already inflated. Each overload without a component argument
 * supplies DataBindingUtil's default component and forwards to the overload that takes one.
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

import ru.velrefen.R;

public abstract class ActivityYourAddressBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final Button btnWrongAddress;

  @NonNull
  public final AppCompatTextView foundAddress;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Each view argument goes into the final field of the same name, so a subclass must pass the
   * views in exactly this parameter order. _localFieldCount is handed to ViewDataBinding, which
   * keeps that many observable-field slots.
   */
  protected ActivityYourAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnBack, Button btnWrongAddress, AppCompatTextView foundAddress,
      AppCompatTextView label, Button nextButton, LinearProgressIndicator progressRegistration,
      Toolbar toolbar, AppCompatTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnWrongAddress = btnWrongAddress;
    this.foundAddress = foundAddress;
    this.label = label;
    this.nextButton = nextButton;
    this.progressRegistration = progressRegistration;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * With attachToRoot true, the new layout is added to root as a child. With false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static ActivityYourAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYourAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityYourAddressBinding>inflateInternal(inflater, R.layout.activity_your_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityYourAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like inflating with a null root and attachToRoot false, so the caller must add the
    // returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYourAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityYourAddressBinding>inflateInternal(inflater, R.layout.activity_your_address, null, false, component);
  }

  public static ActivityYourAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYourAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed by the activity_your_address layout id and returns a general
    // ViewDataBinding, so the cast narrows it to this type.
    return (ActivityYourAddressBinding)bind(component, view, R.layout.activity_your_address);
  }
}
