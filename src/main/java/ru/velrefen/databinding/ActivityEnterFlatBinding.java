/*
 * Gives typed access to the activity_enter_flat layout: the flat EditText with its
 * TextInputLayout, a next Button, and a skip control typed as KerningTextView. The protected
 * constructor stores the views a subclass finds. Inflate and bind overloads without a component
 * pass DataBindingUtil's default component to the deprecated variants, and only those pass
 * R.layout.activity_enter_flat to ViewDataBinding.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityEnterFlatBinding extends ViewDataBinding {
  @NonNull
  public final EditText flat;

  @NonNull
  public final TextInputLayout flatLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final KerningTextView skipButton;

  /**
   * Parameters map one to one onto fields in the order given. All four types differ, so a call
   * with the views out of order fails to compile.
   */
  protected ActivityEnterFlatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText flat, TextInputLayout flatLayout, Button nextButton, KerningTextView skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flat = flat;
    this.flatLayout = flatLayout;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
  }

  @NonNull
  public static ActivityEnterFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is whatever DataBindingUtil holds as its default
    // at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEnterFlatBinding>inflateInternal(inflater, R.layout.activity_enter_flat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnterFlatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new tree detached, and the caller must
    // attach it.
    return ViewDataBinding.<ActivityEnterFlatBinding>inflateInternal(inflater, R.layout.activity_enter_flat, null, false, component);
  }

  public static ActivityEnterFlatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterFlatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_enter_flat.
    return (ActivityEnterFlatBinding)bind(component, view, R.layout.activity_enter_flat);
  }
}
