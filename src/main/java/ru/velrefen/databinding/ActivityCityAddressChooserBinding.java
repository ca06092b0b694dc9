/*
 * Gives typed access to the views of the activity_city_address_chooser layout: a toolbar with a
 * back image and a title, a search field and a RecyclerView list. The static inflate and bind
 * methods end in a ViewDataBinding helper keyed by that layout id. The helper builds the concrete
 * subclass, which passes the views it finds to the protected constructor, and the final fields
 * never change after that.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;

/**
 * Abstract because instances come only from inflate or bind, which choose the concrete subclass by
 * layout id.
 */
public abstract class ActivityCityAddressChooserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView cityAddressList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  protected ActivityCityAddressChooserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnBack, RecyclerView cityAddressList, SearchView searchView,
      Toolbar toolbar, TextView toolbarTitle) {
    // The superclass keeps the root and the component; the count is how many observable fields get
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.cityAddressList = cityAddressList;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityCityAddressChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that uses the default component; when attachToRoot is true, the tree is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCityAddressChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCityAddressChooserBinding>inflateInternal(inflater, R.layout.activity_city_address_chooser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCityAddressChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCityAddressChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must insert getRoot() into a hierarchy itself.
    return ViewDataBinding.<ActivityCityAddressChooserBinding>inflateInternal(inflater, R.layout.activity_city_address_chooser, null, false, component);
  }

  public static ActivityCityAddressChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCityAddressChooserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for the root of this layout, because the layout id picks the class that
    // is built.
    return (ActivityCityAddressChooserBinding)bind(component, view, R.layout.activity_city_address_chooser);
  }
}
