/*
 * Gives typed access to the views of the activity_confirm_code2 layout: a toolbar with a back
 * icon, a header, a repeat message with a KerningTextView repeat control, and a PinView for
 * entering the code. Inflate and bind resolve through ViewDataBinding by layout id to the concrete
 * subclass. That subclass passes the located views to the protected constructor, and the final
 * fields stay fixed after it.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;

import ru.velrefen.R;
import ru.velrefen.widgets.PinView;

/**
 * Abstract because the subclass chosen by layout id performs the view lookup, so callers obtain
 * instances through inflate or bind.
 */
public abstract class ActivityConfirmCode2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final AppCompatTextView mesRepeat;

  @NonNull
  public final PinView pinPass;

  @NonNull
  public final KerningTextView repeatButton;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityConfirmCode2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnBack, AppCompatTextView header, AppCompatTextView mesRepeat,
      PinView pinPass, KerningTextView repeatButton, Toolbar toolbar) {
    // The superclass keeps the root and the component; the count is how many observable fields the
    // subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.header = header;
    this.mesRepeat = mesRepeat;
    this.pinPass = pinPass;
    this.repeatButton = repeatButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityConfirmCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is true, the inflated tree is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfirmCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConfirmCode2Binding>inflateInternal(inflater, R.layout.activity_confirm_code2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfirmCode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfirmCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached tree because no parent is given and nothing is attached; the caller
    // places getRoot() itself.
    return ViewDataBinding.<ActivityConfirmCode2Binding>inflateInternal(inflater, R.layout.activity_confirm_code2, null, false, component);
  }

  public static ActivityConfirmCode2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfirmCode2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_confirm_code2 tree, because the
    // layout id picks the class that is created.
    return (ActivityConfirmCode2Binding)bind(component, view, R.layout.activity_confirm_code2);
  }
}
