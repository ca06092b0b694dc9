/*
 * Maps the activity_phone_esia tree, rooted in a ScrollView, into 8 slots and hands slots 1 to 7
 * to the abstract binding's constructor. The constructor calls invalidateAll, which sets one bit
 * and requests a rebind. executeBindings then just clears that bit, since the layout declares no
 * variables.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityPhoneEsiaBindingImpl extends ActivityPhoneEsiaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the casts below: enter_phone_text is slot 1 and becomes
        // enterPhoneText, tilLoginPhone is 2 and checkPersonalData is 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.enter_phone_text, 1);
        sViewsWithIds.put(R.id.tilLoginPhone, 2);
        sViewsWithIds.put(R.id.editLoginPhone, 3);
        sViewsWithIds.put(R.id.enter_phone_error, 4);
        // This id comes from the ru.velrefen.nvs.android R class.
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.send_button, 5);
        sViewsWithIds.put(R.id.checkPersonalData, 6);
        sViewsWithIds.put(R.id.licence_message, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityPhoneEsiaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneEsiaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical order, so slot 6 comes first as
        // checkPersonalData and slot 2 comes last as tilLoginPhone.
        super(bindingComponent, root, 0
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            );
        // The root ScrollView from slot 0 has its tag cleared, and setRootTag then leaves this
        // binding findable from root.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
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
            // Nonzero only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the argument is ignored and true is returned.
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
            // The whole pass is clearing the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
