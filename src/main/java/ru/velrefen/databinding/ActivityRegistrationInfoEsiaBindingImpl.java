/*
 * Holds the views of one screen layout in a binding whose view fields are filled once, at
 * construction. The public constructor has mapBindings walk the inflated tree into a 26-slot
 * array: slot 0 is the root, and slots 1 to 25 are the views whose ids appear in sViewsWithIds.
 * The private constructor casts each slot to its widget type for the superclass. The only state is
 * one dirty-flags long guarded by the instance lock: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it without touching any view.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityRegistrationInfoEsiaBindingImpl extends ActivityRegistrationInfoEsiaBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; each slot number must
     * stay below the array size of 26.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.btnBack, 3);
        // This id comes from a different R class than the others, so it must exist in that
        // package's resources.
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.progressRegistration, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.layout_err, 6);
        sViewsWithIds.put(R.id.ic_im, 7);
        sViewsWithIds.put(R.id.error_text, 8);
        sViewsWithIds.put(R.id.groupError, 9);
        sViewsWithIds.put(R.id.default_header, 10);
        sViewsWithIds.put(R.id.period_layout, 11);
        sViewsWithIds.put(R.id.period, 12);
        sViewsWithIds.put(R.id.period_hint, 13);
        sViewsWithIds.put(R.id.account_layout, 14);
        sViewsWithIds.put(R.id.account, 15);
        sViewsWithIds.put(R.id.account_hint, 16);
        sViewsWithIds.put(R.id.sum_layout, 17);
        sViewsWithIds.put(R.id.sum, 18);
        sViewsWithIds.put(R.id.sum_hint, 19);
        sViewsWithIds.put(R.id.viewLicenceMessage, 20);
        sViewsWithIds.put(R.id.checkPersonalData, 21);
        sViewsWithIds.put(R.id.licence_message, 22);
        sViewsWithIds.put(R.id.viewButtonNext, 23);
        sViewsWithIds.put(R.id.next_button, 24);
        sViewsWithIds.put(R.id.sliding_parent, 25);
    }

    public ActivityRegistrationInfoEsiaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 26 is one more than the highest mapped slot, 25, which leaves slot 0 for the
        // root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityRegistrationInfoEsiaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example,
        // bindings[15], the view with id account, is the first view argument. Many arguments share
        // a type, so a swapped slot still compiles but binds the wrong view. The 0 is the number
        // of observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.Button) bindings[24]
            , (android.widget.EditText) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (ru.velrefen.widgets.ActiveSlidingUpPanel) bindings[0]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.EditText) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            );
        // The root from slot 0 becomes slidingLayout, and its layout tag is cleared once mapping
        // is done.
        this.slidingLayout.setTag(null);
        // Stores this binding on the root view, so a later bind on that view can find it.
        setRootTag(root);
        // This runs after the field initializer, so the flags go from all bits set to 0x1 and a
        // rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules the pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; any id and any value, including null, is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields registered, no change notification ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, because no view depends on a bound value;
            // after this, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
