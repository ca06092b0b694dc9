/*
 * Declares the autopayment bottom widget's views as public final fields and provides inflate and
 * bind factories tied to the widget_bottom_autopayment layout. Callers without a component get
 * DataBindingUtil's default, and every path then ends in ViewDataBinding.inflateInternal or the
 * library's bind. A subclass calls the protected constructor with the views already looked up. The
 * constructor passes the component, root and field count up, then stores the views.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class WidgetBottomAutopaymentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView autoPaymentDescription;

  @NonNull
  public final EditText autopaymentEmailInput;

  @NonNull
  public final TextInputLayout deliverEmailLayout;

  @NonNull
  public final RelativeLayout dragPanel;

  @NonNull
  public final AppCompatTextView nextPaymentDate;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * autoPaymentDescription and nextPaymentDate are both AppCompatTextView. A subclass call that
   * swaps them would still compile but would bind each field to the other view.
   */
  protected WidgetBottomAutopaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView autoPaymentDescription,
      EditText autopaymentEmailInput, TextInputLayout deliverEmailLayout, RelativeLayout dragPanel,
      AppCompatTextView nextPaymentDate, Button saveButton, NestedScrollView scroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoPaymentDescription = autoPaymentDescription;
    this.autopaymentEmailInput = autopaymentEmailInput;
    this.deliverEmailLayout = deliverEmailLayout;
    this.dragPanel = dragPanel;
    this.nextPaymentDate = nextPaymentDate;
    this.saveButton = saveButton;
    this.scroll = scroll;
  }

  @NonNull
  public static WidgetBottomAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument form, so the layout id appears
    // only in the two inflateInternal calls.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomAutopaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_autopayment, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomAutopaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: the parent is null and attachToRoot is false, so no parent layout params
    // are applied and the caller must add the root.
    return ViewDataBinding.<WidgetBottomAutopaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_autopayment, null, false, component);
  }

  public static WidgetBottomAutopaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomAutopaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by widget_bottom_autopayment for a view that is already inflated. The
    // cast relies on that layout id mapping to this class.
    return (WidgetBottomAutopaymentBinding)bind(component, view, R.layout.widget_bottom_autopayment);
  }
}
