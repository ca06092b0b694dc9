/*
 * Concrete binding for activity_auth_user_verification that holds no variables or expressions. The
 * constructor walks the inflated tree once through mapBindings and casts the slots into the
 * parent's view fields. It then clears binding tags, tags the root with this binding and flags a
 * rebind. mDirtyFlags is the only mutable state and is guarded by this object's monitor:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, with no views
 * to update in between.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.R;

public class ActivityAuthUserVerificationBindingImpl extends ActivityAuthUserVerificationBinding {

    /**
     * Null because the layout includes no other layouts, so no included bindings are created.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slots start at 2
        // because slot 0 is the root and slot 1 is a LinearLayout that has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_parent, 2);
        // These two ids come from the ru.velrefen.nvs.android R class, not ru.velrefen.R; both
        // must resolve to the ids used in the layout.
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.status_icon, 3);
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.status, 4);
        sViewsWithIds.put(R.id.default_header, 5);
        sViewsWithIds.put(R.id.period_layout, 6);
        sViewsWithIds.put(R.id.period, 7);
        sViewsWithIds.put(R.id.period_hint, 8);
        sViewsWithIds.put(R.id.account_layout, 9);
        sViewsWithIds.put(R.id.account, 10);
        sViewsWithIds.put(R.id.account_hint, 11);
        sViewsWithIds.put(R.id.sum_layout, 12);
        sViewsWithIds.put(R.id.sum, 13);
        sViewsWithIds.put(R.id.sum_hint, 14);
        sViewsWithIds.put(R.id.next_button, 15);
        sViewsWithIds.put(R.id.skip_button, 16);
        sViewsWithIds.put(R.id.sliding_parent, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityAuthUserVerificationBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size, one slot for each index from 0 to 17; any id mapped here must use
        // an index inside that range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityAuthUserVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which is why onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.andrognito.kerningview.KerningTextView) bindings[16]
            , (ru.velrefen.widgets.ActiveSlidingUpPanel) bindings[0]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tags that the mapping step reads, on both the LinearLayout and the root
        // panel, so no binding markers remain on them after construction.
        this.mboundView1.setTag(null);
        this.slidingLayout.setTag(null);
        // Stores this binding on the root, so a later bind or DataBindingUtil.getBinding call for
        // that view returns this same object.
        setRootTag(root);
        // Runs last, after every field is assigned, so the scheduled rebind sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; the field's initial all-ones value also counts as
                // pending.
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
        // Nothing observable is registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag: with no expressions to apply, hasPendingBindings turns false
            // and no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
