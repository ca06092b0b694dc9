/*
 * Supplies the ActivityTenantInfoBinding fields from the views of an inflated activity_tenant_info
 * tree. mapBindings builds a 16-slot array, placing each id listed in sViewsWithIds at its slot
 * and the root linear layout at slot 0. The private constructor passes the slots on and then
 * schedules the first rebind. mDirtyFlags links invalidateAll, hasPendingBindings and
 * executeBindings, and a rebind does no more than clear it.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTenantInfoBindingImpl extends ActivityTenantInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots run from default_header at 1 to next_button at 15, so mapBindings needs 16 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.velrefen.R.id.default_header, 1);
        sViewsWithIds.put(ru.velrefen.R.id.last_name_layout, 2);
        sViewsWithIds.put(ru.velrefen.R.id.last_name, 3);
        sViewsWithIds.put(ru.velrefen.R.id.first_name_layout, 4);
        sViewsWithIds.put(ru.velrefen.R.id.first_name, 5);
        sViewsWithIds.put(ru.velrefen.R.id.patronymic_name_layout, 6);
        sViewsWithIds.put(ru.velrefen.R.id.patronymic_name, 7);
        sViewsWithIds.put(ru.velrefen.R.id.patronymic_warning, 8);
        sViewsWithIds.put(ru.velrefen.R.id.birthdate_layout, 9);
        sViewsWithIds.put(ru.velrefen.R.id.birthdate, 10);
        sViewsWithIds.put(ru.velrefen.R.id.email_layout, 11);
        sViewsWithIds.put(ru.velrefen.R.id.email, 12);
        sViewsWithIds.put(ru.velrefen.R.id.email_hint, 13);
        sViewsWithIds.put(ru.velrefen.R.id.license, 14);
        sViewsWithIds.put(ru.velrefen.R.id.next_button, 15);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTenantInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the slot array from the root view, then chains to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityTenantInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is bindings[10] (birthdate), not bindings[1], because arguments
        // follow the parent's alphabetical parameter list. Each slot must be matched to its
        // parameter by id, not by position.
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[10],
                (com.google.android.material.textfield.TextInputLayout) bindings[9],
                (android.widget.TextView) bindings[1], (android.widget.EditText) bindings[12],
                (android.widget.TextView) bindings[13],
                (com.google.android.material.textfield.TextInputLayout) bindings[11],
                (android.widget.EditText) bindings[5],
                (com.google.android.material.textfield.TextInputLayout) bindings[4],
                (android.widget.EditText) bindings[3],
                (com.google.android.material.textfield.TextInputLayout) bindings[2],
                (android.widget.TextView) bindings[14], (android.widget.Button) bindings[15],
                (android.widget.EditText) bindings[7],
                (com.google.android.material.textfield.TextInputLayout) bindings[6],
                (android.widget.TextView) bindings[8]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's binding tag has served its purpose once mapping ends, so it is cleared here.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the flag settles at 1 and a first rebind is
        // queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used; any non-zero value counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing, yet reports any variable as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given zero tracked fields, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag ends the pending state; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
