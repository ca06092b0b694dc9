/*
 * Gives typed access to the seven views of the activity_connection_request layout, such as
 * statMes, cancelButton and nextButton. It also creates or attaches that binding through static
 * inflate and bind methods. The protected constructor stores the views a subclass locates. The
 * overloads without a component fetch DataBindingUtil's default component and delegate to the ones
 * that take it, which pass R.layout.activity_connection_request to ViewDataBinding.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityConnectionRequestBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView iconErr;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView statMes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * A subclass must pass views in parameter order. btnBack and iconErr are both ImageView, and
   * nextButton and cancelButton are both Button, so a swap would compile but bind the wrong view.
   */
  protected ActivityConnectionRequestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnBack, Button cancelButton, ImageView iconErr,
      Button nextButton, TextView statMes, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.cancelButton = cancelButton;
    this.iconErr = iconErr;
    this.nextButton = nextButton;
    this.statMes = statMes;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static ActivityConnectionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectionRequestBinding>inflateInternal(inflater, R.layout.activity_connection_request, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityConnectionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectionRequestBinding>inflateInternal(inflater, R.layout.activity_connection_request, null, false, component);
  }

  public static ActivityConnectionRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionRequestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_connection_request.
    return (ActivityConnectionRequestBinding)bind(component, view, R.layout.activity_connection_request);
  }
}
