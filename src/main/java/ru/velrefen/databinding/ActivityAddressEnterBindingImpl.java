/*
 * Builds the address-entry binding from the inflated view tree. mapBindings fills a 16-slot array
 * using the id table, and the private constructor passes slots 1 to 15 to the base in its
 * parameter order. The LinearLayout root in slot 0 is kept in a private field of its own. The
 * layout binds no variables, so the dirty flag only marks that a first pass is due.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.R;

@SuppressWarnings("unchecked")
public class ActivityAddressEnterBindingImpl extends ActivityAddressEnterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot; no layouts are included, so sIncludes stays null.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnBack, 1);
        sViewsWithIds.put(R.id.progressRegistration, 2);
        sViewsWithIds.put(R.id.city_layout, 3);
        sViewsWithIds.put(R.id.city_input, 4);
        sViewsWithIds.put(R.id.address_layout, 5);
        sViewsWithIds.put(R.id.address_input, 6);
        sViewsWithIds.put(R.id.home_layout, 7);
        sViewsWithIds.put(R.id.home_input, 8);
        sViewsWithIds.put(R.id.housing_layout, 9);
        sViewsWithIds.put(R.id.housing_input, 10);
        sViewsWithIds.put(R.id.apartment_layout, 11);
        sViewsWithIds.put(R.id.apartment_input, 12);
        sViewsWithIds.put(R.id.text_address_not_found, 13);
        sViewsWithIds.put(R.id.check_address_button, 14);
        sViewsWithIds.put(R.id.button_request_connection, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddressEnterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count, the root plus the 15 ids in the table; for example, btnBack lands
        // in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAddressEnterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base constructor; for example, addressInput is slot 6
        // and addressLayout is slot 5.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.andrognito.kerningview.KerningTextView) bindings[15]
            , (android.widget.Button) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // The root is not in the id table and is reached only through slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root with this binding so the binding can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty flag; the field's all-ones start value is narrowed to it
                // here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings clears the flag.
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
        // The empty switch means no observed field ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass binds nothing and only resets the flag, under the same lock that
            // invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
