/*
 * Gives typed access to three views of the registration addresses layout: a RecyclerView list, a
 * next button and a skip text. The inflate overloads build the view tree from
 * activity_registration_addresses through ViewDataBinding.inflateInternal. The bind overloads
 * attach to a tree already built from that layout. Either way, the caller then works with the
 * public final fields, which a subclass sets once in the constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.kerningview.KerningTextView;

import ru.velrefen.R;

public abstract class ActivityRegistrationAddressesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final KerningTextView skipButton;

  /**
   * Fields are assigned once from the arguments, in declaration order. _localFieldCount is passed
   * to ViewDataBinding unchanged.
   */
  protected ActivityRegistrationAddressesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, Button nextButton, KerningTextView skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
  }

  @NonNull
  public static ActivityRegistrationAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. When attachToRoot is true, the inflated
    // layout is added to root; otherwise root, if not null, only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationAddressesBinding>inflateInternal(inflater, R.layout.activity_registration_addresses, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the result is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegistrationAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationAddressesBinding>inflateInternal(inflater, R.layout.activity_registration_addresses, null, false, component);
  }

  public static ActivityRegistrationAddressesBinding bind(@NonNull View view) {
    // view should be the root of an activity_registration_addresses tree; the binding instance
    // itself comes from ViewDataBinding.bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationAddressesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the ViewDataBinding returned for this layout id to this type.
    return (ActivityRegistrationAddressesBinding)bind(component, view, R.layout.activity_registration_addresses);
  }
}
