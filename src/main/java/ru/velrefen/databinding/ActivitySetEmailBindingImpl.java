/*
 * Fills the ActivitySetEmailBinding fields from a 12-slot view array that mapBindings builds from
 * an inflated activity_set_email tree. sViewsWithIds gives each id its slot, and the root linear
 * layout takes slot 0. After construction, invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags. Setting the flag schedules a rebind, and the rebind only clears it, since
 * setVariable stores nothing and onFieldChange reports no change.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySetEmailBindingImpl extends ActivitySetEmailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 11 come from this map. For example, email goes to slot 7, and bindings[7] is
        // cast to TextInputEditText for the email field. The size 12 given to mapBindings covers
        // the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.velrefen.R.id.toolbar, 1);
        sViewsWithIds.put(ru.velrefen.R.id.toolbar_title, 2);
        sViewsWithIds.put(ru.velrefen.R.id.btnBack, 3);
        // This id and send_button come from the ru.velrefen.nvs.android R class, not
        // ru.velrefen.R. Both classes must hold the same ids that the layout uses.
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.progressRegistration, 4);
        sViewsWithIds.put(ru.velrefen.R.id.label, 5);
        sViewsWithIds.put(ru.velrefen.R.id.email_layout, 6);
        sViewsWithIds.put(ru.velrefen.R.id.email, 7);
        sViewsWithIds.put(ru.velrefen.R.id.hint_email, 8);
        sViewsWithIds.put(ru.velrefen.R.id.view_empty, 9);
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.send_button, 10);
        sViewsWithIds.put(ru.velrefen.R.id.text_privacy_rule, 11);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySetEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the slot array, then chains to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivitySetEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the parent's parameter order, so bindings[3] (btnBack) comes first and
        // bindings[9] (viewEmpty) comes last. Swapping two slots of the same type would still
        // compile but would bind the wrong view.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[3],
                (com.google.android.material.textfield.TextInputEditText) bindings[7],
                (com.google.android.material.textfield.TextInputLayout) bindings[6],
                (androidx.appcompat.widget.AppCompatTextView) bindings[8],
                (androidx.appcompat.widget.AppCompatTextView) bindings[5],
                (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[4],
                (android.widget.Button) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[11],
                (androidx.appcompat.widget.Toolbar) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2],
                (android.view.View) bindings[9]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's binding tag is cleared once mapping is done; setRootTag then ties the root
        // view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so mDirtyFlags ends at 1 and one rebind is
        // queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever set here, and hasPendingBindings only tests for non-zero.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A rebind stays pending from an invalidateAll until the next executeBindings clears
            // the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is tracked, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This reset is the entire rebind; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
