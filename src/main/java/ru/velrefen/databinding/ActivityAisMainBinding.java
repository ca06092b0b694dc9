/*
 * Gives typed access to the nine views of the activity_ais_main layout: a toolbar with a back icon
 * and a title, an icon, two text views, two buttons and a linear progress indicator. Each static
 * inflate or bind method ends in a ViewDataBinding helper keyed by R.layout.activity_ais_main, and
 * that helper builds the concrete subclass. The subclass hands the located views to the protected
 * constructor, and the final fields then stay fixed for the binding's life.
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

/**
 * Abstract because locating views and running bindings belong to the subclass picked by layout id,
 * so callers get instances only through inflate or bind.
 */
public abstract class ActivityAisMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final Button manualButton;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  protected ActivityAisMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnBack, AppCompatImageView icon, AppCompatTextView info,
      AppCompatTextView label, Button manualButton, LinearProgressIndicator progressRegistration,
      Button scanButton, Toolbar toolbar, AppCompatTextView toolbarTitle) {
    // The superclass keeps the root view and the component; the third argument is how many
    // observable fields the subclass listens to.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.icon = icon;
    this.info = info;
    this.label = label;
    this.manualButton = manualButton;
    this.progressRegistration = progressRegistration;
    this.scanButton = scanButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Gives the same result as the four-argument overload called with
    // DataBindingUtil.getDefaultComponent(); when attachToRoot is true, the new tree is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAisMainBinding>inflateInternal(inflater, R.layout.activity_ais_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree comes back detached, so the caller must add getRoot()
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityAisMainBinding>inflateInternal(inflater, R.layout.activity_ais_main, null, false, component);
  }

  public static ActivityAisMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAisMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an inflated activity_ais_main tree, because the
    // layout id decides which binding class is built.
    return (ActivityAisMainBinding)bind(component, view, R.layout.activity_ais_main);
  }
}
