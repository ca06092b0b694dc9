/*
 * Supplies the concrete binding for its superclass. It maps the inflated views by id into a
 * 14-slot array and passes them to the superclass fields. Slot 0 is the FrameLayout root, which is
 * kept privately, and slots 1 to 13 come from sViewsWithIds. One dirty-flags long under the
 * instance lock links the rebind methods: invalidateAll sets it, hasPendingBindings reads it, and
 * executeBindings clears it with no views to update.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityRequestConnectionBindingImpl extends ActivityRequestConnectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the bindings array and must stay below the 14 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
        sViewsWithIds.put(R.id.buttonBack, 3);
        sViewsWithIds.put(R.id.text_user_address, 4);
        sViewsWithIds.put(R.id.tilName, 5);
        sViewsWithIds.put(R.id.editName, 6);
        sViewsWithIds.put(R.id.tilLastName, 7);
        sViewsWithIds.put(R.id.editLastName, 8);
        sViewsWithIds.put(R.id.tilPhoneNumber, 9);
        sViewsWithIds.put(R.id.editPhoneNumber, 10);
        sViewsWithIds.put(R.id.tilEmail, 11);
        sViewsWithIds.put(R.id.editEmail, 12);
        sViewsWithIds.put(R.id.buttonSendRequestConnection, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityRequestConnectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: slot 0 for the root and slots 1 to 13 for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityRequestConnectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.buttonBack maps to 3, so bindings[3], cast to AppCompatImageView,
        // fills buttonBack, the first view argument. The order follows the superclass parameters,
        // not the slot numbers.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The root is kept here rather than in a public field; the cast throws if the layout root
        // is not a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set all flag bits; this call narrows them to 0x1 and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Scheduled outside the lock, after the flags are updated.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, because there are no bound expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
