/*
 * Exposes the request info layout's progress bar and list as final fields and offers inflate and
 * bind helpers fixed to layout fragment_request_info. The three-argument and one-argument inflate
 * forms pass the default DataBindingComponent to their deprecated counterparts, which both end in
 * ViewDataBinding.inflateInternal. bind attaches to a view already inflated from the same layout.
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

public abstract class FragmentRequestInfoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ProgressBar progress;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView requestInfoList;

    /**
     * The subclass supplies views found in the tree, and the order of the two view parameters
     * decides which field gets which view.
     */
    protected FragmentRequestInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar progress
        , androidx.recyclerview.widget.RecyclerView requestInfoList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.requestInfoList = requestInfoList;
    }

    @NonNull
    public static FragmentRequestInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRequestInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRequestInfoBinding>inflateInternal(inflater, R.layout.fragment_request_info, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRequestInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller adds the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRequestInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentRequestInfoBinding>inflateInternal(inflater, R.layout.fragment_request_info, null, false, component);
    }

    public static FragmentRequestInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRequestInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on bind returning the binding registered for fragment_request_info.
        return (FragmentRequestInfoBinding)bind(component, view, R.layout.fragment_request_info);
    }
}
