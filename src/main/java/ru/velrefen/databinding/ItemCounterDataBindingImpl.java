/*
 * Concrete binding for the counter row: mapBindings walks the inflated tree once and fills a
 * ten-slot array, placing each view by its id through sViewsWithIds, and the private constructor
 * hands those slots to the superclass fields. The layout binds no variables, so the dirty-flag
 * cycle only ever uses one bit: invalidateAll sets it and schedules a pass, and executeBindings
 * clears it without touching any view.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.nvs.android.R;

public class ItemCounterDataBindingImpl extends ItemCounterDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array; slot 0 is kept for the root
        // LinearLayout, which is found without an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.counter_icon, 1);
        sViewsWithIds.put(R.id.counter_number, 2);
        // These ids come from ru.velrefen.R while the others use ru.velrefen.nvs.android.R; both
        // must resolve to the ids in the same layout or mapBindings leaves the slot null.
        sViewsWithIds.put(ru.velrefen.R.id.options_button, 3);
        sViewsWithIds.put(ru.velrefen.R.id.counter_type, 4);
        sViewsWithIds.put(ru.velrefen.R.id.attorney_date, 5);
        sViewsWithIds.put(ru.velrefen.R.id.status_layout, 6);
        sViewsWithIds.put(R.id.status_icon, 7);
        sViewsWithIds.put(R.id.status, 8);
        sViewsWithIds.put(R.id.counter_name, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCounterDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root at slot 0 plus the nine ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemCounterDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order: attorneyDate takes
        // slot 5 and counterIcon slot 1. Swapping two indices would put a view of the wrong type
        // in a field and fail at the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root; setRootTag then stores this
        // binding on root so later bind calls can retrieve it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Running invalidateAll here makes hasPendingBindings report true until the first pass has
        // run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding defines.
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
        // There are no expressions to evaluate, so a pass only resets the flags, after which
        // hasPendingBindings returns false.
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
