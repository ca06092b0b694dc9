/*
 * Holds typed references to the request chat screen's views and provides the entry points that
 * inflate layout fragment_request_chat or attach to a view already inflated from it. Every inflate
 * path ends in ViewDataBinding.inflateInternal with that layout id, and bind checks the given view
 * against the same id. Callers therefore receive an instance of the concrete subclass that filled
 * these fields. The fields are final and assigned once in the constructor, so they keep the same
 * views for the binding's lifetime.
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

public abstract class FragmentRequestChatBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout addAttachmentButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView attachIcon;

    @NonNull
    public final android.widget.EditText commentText;

    @NonNull
    public final android.widget.LinearLayout commentsDisabled;

    @NonNull
    public final ru.velrefen.widgets.EmptyScreenWidget emptyScreen;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView imagesScroller;

    @NonNull
    public final android.widget.LinearLayout newCommentForm;

    @NonNull
    public final android.widget.RelativeLayout photosLineParent;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView scrollToBottomButton;

    @NonNull
    public final android.widget.LinearLayout sendCommentButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView sendIcon;

    /**
     * Called by the subclass with views already found in the inflated tree, and _localFieldCount
     * is the number of observed fields the superclass tracks. The parameter order decides which
     * view lands in which field, so subclass call sites must follow it.
     */
    protected FragmentRequestChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout addAttachmentButton
        , androidx.appcompat.widget.AppCompatImageView attachIcon
        , android.widget.EditText commentText
        , android.widget.LinearLayout commentsDisabled
        , ru.velrefen.widgets.EmptyScreenWidget emptyScreen
        , androidx.recyclerview.widget.RecyclerView imagesScroller
        , android.widget.LinearLayout newCommentForm
        , android.widget.RelativeLayout photosLineParent
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.AppCompatImageView scrollToBottomButton
        , android.widget.LinearLayout sendCommentButton
        , androidx.appcompat.widget.AppCompatImageView sendIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addAttachmentButton = addAttachmentButton;
        this.attachIcon = attachIcon;
        this.commentText = commentText;
        this.commentsDisabled = commentsDisabled;
        this.emptyScreen = emptyScreen;
        this.imagesScroller = imagesScroller;
        this.newCommentForm = newCommentForm;
        this.photosLineParent = photosLineParent;
        this.recyclerView = recyclerView;
        this.scrollToBottomButton = scrollToBottomButton;
        this.sendCommentButton = sendCommentButton;
        this.sendIcon = sendIcon;
    }

    @NonNull
    public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which may be null when none is set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root, and root supplies layout
        // params either way.
        return ViewDataBinding.<FragmentRequestChatBinding>inflateInternal(inflater, R.layout.fragment_request_chat, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachToRoot false, so the result is
        // not added to any view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRequestChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentRequestChatBinding>inflateInternal(inflater, R.layout.fragment_request_chat, null, false, component);
    }

    public static FragmentRequestChatBinding bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_request_chat layout, because bind
        // matches it against that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRequestChatBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on bind returning the binding class registered for
        // fragment_request_chat.
        return (FragmentRequestChatBinding)bind(component, view, R.layout.fragment_request_chat);
    }
}
