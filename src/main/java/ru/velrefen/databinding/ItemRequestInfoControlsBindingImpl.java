/*
 * Concrete binding for the request controls: mapBindings fills an eight-slot array, placing the
 * root LinearLayout at slot 0 and the seven views listed in sViewsWithIds at slots 1 to 7, and the
 * private constructor passes them to the superclass fields. With no variables in the layout, the
 * single dirty bit set by invalidateAll is cleared by executeBindings without updating any view.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.R;

public class ItemRequestInfoControlsBindingImpl extends ItemRequestInfoControlsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here are what the private constructor indexes; for example rating_container
        // lands in slot 1 and becomes ratingContainer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rating_container, 1);
        sViewsWithIds.put(R.id.rating, 2);
        sViewsWithIds.put(R.id.rating_comment, 3);
        sViewsWithIds.put(R.id.set_rating, 4);
        sViewsWithIds.put(R.id.edit_comment, 5);
        sViewsWithIds.put(R.id.send_back_for_revision_container, 6);
        sViewsWithIds.put(R.id.send_back_for_revision_button, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemRequestInfoControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemRequestInfoControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not the slot order: editComment takes slot 5,
        // rating slot 2, and setRating slot 4.
        super(bindingComponent, root, 0
            , (com.andrognito.kerningview.KerningTextView) bindings[5]
            , (me.zhanghai.android.materialratingbar.MaterialRatingBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.andrognito.kerningview.KerningTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root, then setRootTag stores this binding
        // on root for later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that hasPendingBindings reports true until the first pass.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only resets the flags.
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
