/*
 * Holds typed references to the twelve views of the user-name edit layout and offers static
 * factories that either inflate that layout or attach to a view tree already built from it. Every
 * factory ends in a ViewDataBinding helper given the same layout id, so the overloads differ only
 * in where the view tree comes from and which binding component is passed. A subclass supplies the
 * concrete views through the protected constructor, and the fields never change after that.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class WidgetBottomEditUserNameBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned exactly once in the constructor, so callers can hold on
   * to these references for as long as the binding lives.
   */
  @NonNull
  public final TextView basis;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView commissionDisclaimer;

  @NonNull
  public final RelativeLayout dragPanel;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputLayout patronymicLayout;

  @NonNull
  public final EditText patronymicName;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * The view arguments are stored in the order they arrive. Several share a type, such as the
   * three EditText and three TextInputLayout parameters, so the compiler cannot catch a swapped
   * argument; a subclass must follow this exact parameter order. _localFieldCount goes to the base
   * class, which uses it to size its table of watched observables.
   */
  protected WidgetBottomEditUserNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView basis, TextView cancelButton, TextView commissionDisclaimer,
      RelativeLayout dragPanel, EditText firstName, TextInputLayout firstNameLayout,
      EditText lastName, TextInputLayout lastNameLayout, TextInputLayout patronymicLayout,
      EditText patronymicName, Button saveButton, NestedScrollView scroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.basis = basis;
    this.cancelButton = cancelButton;
    this.commissionDisclaimer = commissionDisclaimer;
    this.dragPanel = dragPanel;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.patronymicLayout = patronymicLayout;
    this.patronymicName = patronymicName;
    this.saveButton = saveButton;
    this.scroll = scroll;
  }

  /**
   * Uses whatever component DataBindingUtil holds as its default, which may be null. With
   * attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths pass the same layout id to inflateInternal, so the object returned always
   * matches this class's fields.
   */
  @NonNull
  @Deprecated
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomEditUserNameBinding>inflateInternal(inflater, ru.velrefen.R.layout.widget_bottom_edit_user_name, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so no container layout parameters are applied and
   * the caller must add the root view somewhere itself.
   */
  @NonNull
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomEditUserNameBinding>inflateInternal(inflater, ru.velrefen.R.layout.widget_bottom_edit_user_name, null, false, component);
  }

  /**
   * For a tree already inflated from this layout; the view passed must be that layout's root.
   */
  public static WidgetBottomEditUserNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If the view already carries a binding, the base helper returns that existing binding, so
   * calling bind twice on one root gives back the same object.
   */
  @Deprecated
  public static WidgetBottomEditUserNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WidgetBottomEditUserNameBinding)bind(component, view, ru.velrefen.R.layout.widget_bottom_edit_user_name);
  }
}
