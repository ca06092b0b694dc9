/*
 * Binds the phone-entry screen's view tree, rooted in a NestedScrollView, into 12 slots and passes
 * them to the parent binding's constructor. The ids in the static table pick the slots, and the
 * private constructor casts each slot to its widget type. The rest is a nearly empty rebind cycle:
 * invalidateAll sets a pending bit and executeBindings clears it without touching any view.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityPhoneBindingImpl extends ActivityPhoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 11 follow layout order, with slot 0 kept for the root. Changing a number here
        // needs the same change in the constructor casts: for example, R.id.editLoginPhone is slot
        // 3 and is read as a TextInputEditText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.enter_phone_text, 1);
        sViewsWithIds.put(R.id.tilLoginPhone, 2);
        sViewsWithIds.put(R.id.editLoginPhone, 3);
        sViewsWithIds.put(R.id.enter_phone_error, 4);
        // send_button's id comes from the ru.velrefen.nvs.android R class.
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.send_button, 5);
        sViewsWithIds.put(R.id.text_licence_agreement, 6);
        sViewsWithIds.put(R.id.btnEnterESIA, 7);
        sViewsWithIds.put(R.id.viewLicense, 8);
        sViewsWithIds.put(R.id.checkPersonalData, 9);
        sViewsWithIds.put(R.id.licence_message, 10);
        sViewsWithIds.put(R.id.viewPayReceipt, 11);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ActivityPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root slot plus the 11 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are listed in the parent constructor's parameter order, not slot order. Slots 8
        // and 11 are both LinearLayouts, so swapping them would compile and run but bind the wrong
        // view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            );
        // The root NestedScrollView comes from slot 0; its tag is cleared and this binding is then
        // recorded on root.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the one pending pass.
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
        // Accepts any id and stores nothing, since the layout declares no variables.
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
            // Only clears the flag; there are no variable values to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
