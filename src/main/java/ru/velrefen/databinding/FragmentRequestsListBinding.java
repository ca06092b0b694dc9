/*
 * Exposes the requests list screen's views as final fields: the empty-screen widget, floating
 * action button, progress bar, list and swipe-to-refresh container. The inflate overloads fill in
 * the default DataBindingComponent and a null parent where these are omitted, and all reach
 * ViewDataBinding.inflateInternal with layout fragment_requests_list. bind wraps a view inflated
 * from that layout. The fields are assigned once in the constructor, which the concrete subclass
 * calls.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class FragmentRequestsListBinding extends ViewDataBinding {

    @NonNull
    public final ru.velrefen.widgets.EmptyScreenWidget emptyScreen;

    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;

    @NonNull
    public final android.widget.ProgressBar progress;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView requestsList;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The parameters come in alphabetical order of field name, and the subclass passes views in
     * exactly this order. Reordering them here without changing the subclass would move views into
     * the wrong fields.
     */
    protected FragmentRequestsListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ru.velrefen.widgets.EmptyScreenWidget emptyScreen
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
        , android.widget.ProgressBar progress
        , androidx.recyclerview.widget.RecyclerView requestsList
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyScreen = emptyScreen;
        this.fab = fab;
        this.progress = progress;
        this.requestsList = requestsList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentRequestsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when the app sets none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRequestsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the view is returned
        // unattached.
        return ViewDataBinding.<FragmentRequestsListBinding>inflateInternal(inflater, R.layout.fragment_requests_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRequestsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRequestsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentRequestsListBinding>inflateInternal(inflater, R.layout.fragment_requests_list, null, false, component);
    }

    public static FragmentRequestsListBinding bind(@NonNull View view) {
        // Expects the root of an inflated fragment_requests_list layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRequestsListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRequestsListBinding)bind(component, view, R.layout.fragment_requests_list);
    }
}
