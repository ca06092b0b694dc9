/*
 * Holds typed references to the views of the fragment_adverts_list layout: an adverts
 * RecyclerView, a SwipeRefreshLayout, an EmptyScreenWidget, a ProgressBar, a get-access button,
 * and a SlidingUpPanelLayout with a RelativeLayout parent. FragmentAdvertsListBindingImpl finds
 * these views and passes them up through the protected constructor. The static inflate and bind
 * factories obtain instances from the data binding library, using DataBindingUtil's default
 * component unless one is given.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.velrefen.R;
import ru.velrefen.widgets.EmptyScreenWidget;

public abstract class FragmentAdvertsListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView advertsList;

  @NonNull
  public final EmptyScreenWidget emptyScreen;

  @NonNull
  public final Button getAccessButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final RelativeLayout slidingParent;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The seven views are stored under their own names. FragmentAdvertsListBindingImpl passes them
   * positionally, so reordering these parameters would change which view lands in which field.
   */
  protected FragmentAdvertsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView advertsList, EmptyScreenWidget emptyScreen, Button getAccessButton,
      ProgressBar progress, SlidingUpPanelLayout slidingLayout, RelativeLayout slidingParent,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertsList = advertsList;
    this.emptyScreen = emptyScreen;
    this.getAccessButton = getAccessButton;
    this.progress = progress;
    this.slidingLayout = slidingLayout;
    this.slidingParent = slidingParent;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_adverts_list into root according to
    // LayoutInflater's attachToRoot rule, and returns the binding created for it, passing
    // component along.
    return ViewDataBinding.<FragmentAdvertsListBinding>inflateInternal(inflater, R.layout.fragment_adverts_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no container layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<FragmentAdvertsListBinding>inflateInternal(inflater, R.layout.fragment_adverts_list, null, false, component);
  }

  public static FragmentAdvertsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdvertsListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAdvertsListBinding)bind(component, view, R.layout.fragment_adverts_list);
  }
}
