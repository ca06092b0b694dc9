/*
 * Connects the request-review fragment layout to its parent binding. mapBindings fills five slots
 * from the inflated tree. The rating bar, comment TextInputLayout, comment EditText and send
 * button go up to the parent, while the root LinearLayout stays here. Rebinding has nothing to
 * apply, so the methods below only move one dirty flag between set and clear.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.R;

@SuppressWarnings("unchecked")
public class FragmentSetRequestReviewBindingImpl extends FragmentSetRequestReviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rating, 1);
        sViewsWithIds.put(R.id.comment_layout, 2);
        // comment_layout and comment get separate slots, 2 and 3, and the constructor casts them
        // to TextInputLayout and EditText respectively.
        sViewsWithIds.put(R.id.comment, 3);
        sViewsWithIds.put(R.id.send_button, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSetRequestReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSetRequestReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3], the comment EditText, is passed first because the parent's parameters
        // follow their own order. Swapping it with bindings[2] would throw ClassCastException
        // during construction.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (me.zhanghai.android.materialratingbar.MaterialRatingBar) bindings[1]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that invalidateAll and executeBindings use to
            // write them, so this check sees the latest write from either method.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
