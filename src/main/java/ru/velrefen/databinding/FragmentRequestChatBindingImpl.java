/*
 * Builds the request chat binding from an inflated tree. A table gives each view with an id a
 * slot, mapBindings fills a 13-entry array, and the constructor casts the slots into the
 * superclass fields. The root LinearLayout in slot 0 has no public field, so it is kept privately
 * here. With no variables or observed fields, the dirty-flag cycle only sets and clears one bit.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.R;

public class FragmentRequestChatBindingImpl extends FragmentRequestChatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        // This slot reads empty_screen from the ru.velrefen.nvs.android R class, not this module's
        // R.
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.empty_screen, 2);
        sViewsWithIds.put(R.id.scroll_to_bottom_button, 3);
        sViewsWithIds.put(R.id.photos_line_parent, 4);
        sViewsWithIds.put(R.id.images_scroller, 5);
        sViewsWithIds.put(R.id.new_comment_form, 6);
        sViewsWithIds.put(R.id.add_attachment_button, 7);
        sViewsWithIds.put(R.id.attach_icon, 8);
        sViewsWithIds.put(R.id.comment_text, 9);
        sViewsWithIds.put(R.id.send_comment_button, 10);
        sViewsWithIds.put(R.id.send_icon, 11);
        sViewsWithIds.put(R.id.comments_disabled, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All ones until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRequestChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, made up of the root at 0 plus the twelve table ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentRequestChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor. For example, comment_text is slot
        // 9, so bindings[9] is cast to EditText and becomes commentText.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (ru.velrefen.widgets.EmptyScreenWidget) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag left by layout processing, and setRootTag then stores this binding on the
        // root view.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and the result is true for every id.
        boolean variableSet = true;
        
        return variableSet;
    }
        

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to views, so a pass just clears the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
