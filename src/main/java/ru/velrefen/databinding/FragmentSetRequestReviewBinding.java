/*
 * Exposes the review form's views as final fields set once in the constructor: a comment EditText,
 * a TextInputLayout, a MaterialRatingBar and a send Button. The inflate and bind helpers are fixed
 * to layout fragment_set_request_review. The non-deprecated forms add the default
 * DataBindingComponent, and every inflate path reaches ViewDataBinding.inflateInternal.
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

public abstract class FragmentSetRequestReviewBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText comment;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout commentLayout;

    @NonNull
    public final me.zhanghai.android.materialratingbar.MaterialRatingBar rating;

    @NonNull
    public final android.widget.Button sendButton;

    /**
     * Views arrive from the subclass in parameter order, and once assigned the fields keep those
     * views for the life of the binding.
     */
    protected FragmentSetRequestReviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText comment
        , com.google.android.material.textfield.TextInputLayout commentLayout
        , me.zhanghai.android.materialratingbar.MaterialRatingBar rating
        , android.widget.Button sendButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.comment = comment;
        this.commentLayout = commentLayout;
        this.rating = rating;
        this.sendButton = sendButton;
    }

    @NonNull
    public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a null root nothing is attached, whatever attachToRoot says.
        return ViewDataBinding.<FragmentSetRequestReviewBinding>inflateInternal(inflater, R.layout.fragment_set_request_review, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // The result has no parent, so the caller attaches the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSetRequestReviewBinding>inflateInternal(inflater, R.layout.fragment_set_request_review, null, false, component);
    }

    public static FragmentSetRequestReviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSetRequestReviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on bind returning the binding registered for
        // fragment_set_request_review.
        return (FragmentSetRequestReviewBinding)bind(component, view, R.layout.fragment_set_request_review);
    }
}
