/*
 * Concrete binding for the user-name layout: it finds each view by id, hands the views to the
 * parent constructor, and then runs a rebind cycle that has no expressions to evaluate. The static
 * id-to-slot table drives the lookup in the public constructor, and the private constructor turns
 * the resulting array into fields. One dirty-flag word is shared by invalidateAll,
 * hasPendingBindings and executeBindings, always under the instance lock.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WidgetBottomEditUserNameBindingImpl extends WidgetBottomEditUserNameBinding {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. For example, save_button maps to 11, so
     * bindings[11] is later cast to Button and becomes saveButton. Slot 0 is left for the root
     * view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.velrefen.R.id.drag_panel, 1);
        sViewsWithIds.put(ru.velrefen.R.id.scroll, 2);
        sViewsWithIds.put(ru.velrefen.R.id.basis, 3);
        sViewsWithIds.put(ru.velrefen.R.id.last_name_layout, 4);
        sViewsWithIds.put(ru.velrefen.R.id.last_name, 5);
        sViewsWithIds.put(ru.velrefen.R.id.first_name_layout, 6);
        sViewsWithIds.put(ru.velrefen.R.id.first_name, 7);
        sViewsWithIds.put(ru.velrefen.R.id.patronymic_layout, 8);
        sViewsWithIds.put(ru.velrefen.R.id.patronymic_name, 9);
        sViewsWithIds.put(ru.velrefen.R.id.commission_disclaimer, 10);
        sViewsWithIds.put(ru.velrefen.R.id.save_button, 11);
        // Unlike the other entries, this id comes from a different R class, so the view that fills
        // slot 12 depends on that resource.
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.cancelButton, 12);
    }
    /**
     * The root LinearLayout taken from slot 0. It is kept only so its tag can be cleared and is
     * not exposed as a field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WidgetBottomEditUserNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length: slots 0 to 12. It must be greater than the highest slot in
        // sViewsWithIds, or mapBindings would write past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private WidgetBottomEditUserNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched. The casts follow the parent's
        // parameter order, not slot order: basis is slot 3, but cancelButton is slot 12.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.Button) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag on the root so that View tag is free for other code.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, which is how a later bind() on the same view
        // finds it.
        setRootTag(root);
        // Sets the dirty flag and schedules a first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. requestRebind then schedules executeBindings instead of
                // running it at once.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so it sees the latest invalidateAll or
        // executeBindings update.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
}
