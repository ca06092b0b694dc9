/*
 * Gives typed access to the activity_confirm_code layout: a header, a PinView for the code, and
 * KerningTextView repeat and cancel controls. Inflate and bind go through ViewDataBinding by
 * layout id to ActivityConfirmCodeBindingImpl, which finds the views and passes them to the
 * protected constructor, so the fields are fixed after it.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;

import ru.velrefen.R;
import ru.velrefen.widgets.PinView;

/**
 * Abstract because callers get instances from inflate or bind, which pick the subclass by layout
 * id.
 */
public abstract class ActivityConfirmCodeBinding extends ViewDataBinding {
  @NonNull
  public final KerningTextView cancelButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final PinView pinPassword;

  @NonNull
  public final KerningTextView repeatButton;

  protected ActivityConfirmCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KerningTextView cancelButton, TextView header, PinView pinPassword,
      KerningTextView repeatButton) {
    // The superclass keeps the root and the component; ActivityConfirmCodeBindingImpl passes zero
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.header = header;
    this.pinPassword = pinPassword;
    this.repeatButton = repeatButton;
  }

  @NonNull
  public static ActivityConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is true, the inflated tree is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConfirmCodeBinding>inflateInternal(inflater, R.layout.activity_confirm_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfirmCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned tree is detached until the caller adds getRoot().
    return ViewDataBinding.<ActivityConfirmCodeBinding>inflateInternal(inflater, R.layout.activity_confirm_code, null, false, component);
  }

  public static ActivityConfirmCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfirmCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Only the root view of an activity_confirm_code tree satisfies this cast, because the layout
    // id selects the class.
    return (ActivityConfirmCodeBinding)bind(component, view, R.layout.activity_confirm_code);
  }
}
