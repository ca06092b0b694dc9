/*
 * Exposes the views of the activity_demonstration layout: a ViewPager named container, a
 * SliderIndicators view, loginButton, qrButton and mainContent. The binding is built or attached
 * through static methods. The protected constructor stores each view once, and no view is
 * reassigned afterwards. The inflate and bind overloads without a component use DataBindingUtil's
 * default component and defer to the deprecated ones, which hand the activity_demonstration layout
 * id to ViewDataBinding.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import ru.velrefen.R;
import ru.velrefen.slider.SliderIndicators;

public abstract class ActivityDemonstrationBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager container;

  @NonNull
  public final SliderIndicators indicators;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout mainContent;

  /**
   * Typed as LinearLayout rather than Button, so without a cast only ViewGroup and View methods
   * are available on it.
   */
  @NonNull
  public final LinearLayout qrButton;

  /**
   * Views must be passed in parameter order. mainContent and qrButton share the LinearLayout type,
   * so swapping them would still compile.
   */
  protected ActivityDemonstrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager container, SliderIndicators indicators, Button loginButton,
      LinearLayout mainContent, LinearLayout qrButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.indicators = indicators;
    this.loginButton = loginButton;
    this.mainContent = mainContent;
    this.qrButton = qrButton;
  }

  @NonNull
  public static ActivityDemonstrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDemonstrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding as this type.
    return ViewDataBinding.<ActivityDemonstrationBinding>inflateInternal(inflater, R.layout.activity_demonstration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDemonstrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDemonstrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDemonstrationBinding>inflateInternal(inflater, R.layout.activity_demonstration, null, false, component);
  }

  /**
   * Binds an existing activity_demonstration tree using the default component.
   */
  public static ActivityDemonstrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDemonstrationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDemonstrationBinding)bind(component, view, R.layout.activity_demonstration);
  }
}
