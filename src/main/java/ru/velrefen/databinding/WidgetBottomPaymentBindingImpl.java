/*
 * Concrete binding for the payment layout: it collects each of its views by id into an array,
 * casts them into the parent's fields, and then runs a rebind cycle that evaluates nothing. The
 * static id-to-slot table feeds mapBindings in the public constructor, and the private constructor
 * reads the array by slot. One dirty-flag word is shared by invalidateAll, hasPendingBindings and
 * executeBindings, always under the instance lock.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WidgetBottomPaymentBindingImpl extends WidgetBottomPaymentBinding {

    /**
     * Null means no included sub-layouts, so no nested bindings are created.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot, 1 to 23, with slot 0 left for the root. For example,
     * confirm_payment_button maps to 22, so bindings[22] is cast to Button and becomes
     * confirmPaymentButton.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.velrefen.R.id.drag_panel, 1);
        sViewsWithIds.put(ru.velrefen.R.id.scroll, 2);
        sViewsWithIds.put(ru.velrefen.R.id.basis, 3);
        sViewsWithIds.put(ru.velrefen.R.id.configuration_item_address, 4);
        sViewsWithIds.put(ru.velrefen.R.id.account_number, 5);
        sViewsWithIds.put(ru.velrefen.R.id.payment_value, 6);
        sViewsWithIds.put(ru.velrefen.R.id.insurance_container, 7);
        sViewsWithIds.put(ru.velrefen.R.id.insurance_checkbox, 8);
        sViewsWithIds.put(ru.velrefen.R.id.insurance_checkbox_text, 9);
        sViewsWithIds.put(ru.velrefen.R.id.commission_disclaimer, 10);
        sViewsWithIds.put(ru.velrefen.R.id.payment_delay, 11);
        sViewsWithIds.put(ru.velrefen.R.id.email_value, 12);
        sViewsWithIds.put(ru.velrefen.R.id.email_not_verified, 13);
        sViewsWithIds.put(ru.velrefen.R.id.messege_for_email, 14);
        sViewsWithIds.put(ru.velrefen.R.id.auto_payment_container, 15);
        sViewsWithIds.put(ru.velrefen.R.id.next_payment_date, 16);
        sViewsWithIds.put(ru.velrefen.R.id.auto_payment_description, 17);
        sViewsWithIds.put(ru.velrefen.R.id.view_cashback_mir, 18);
        sViewsWithIds.put(ru.velrefen.R.id.button_open_addition_info, 19);
        sViewsWithIds.put(ru.velrefen.R.id.text_cashback_mir, 20);
        // This id is camel-case, unlike the others, and the view it names fills slot 21, which the
        // parent types as LinearLayout.
        sViewsWithIds.put(ru.velrefen.R.id.googlePayButton, 21);
        sViewsWithIds.put(ru.velrefen.R.id.confirm_payment_button, 22);
        sViewsWithIds.put(ru.velrefen.R.id.offer_link, 23);
    }
    /**
     * Root LinearLayout from slot 0, kept only to clear its tag and not exposed.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WidgetBottomPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array length, covering slots 0 to 23. It must exceed the highest slot in
        // sViewsWithIds, or mapBindings would write past the end; adding a view id means raising
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private WidgetBottomPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is watched. Arguments follow the parent's
        // alphabetical parameter order, not slot order. accountNumber comes first but reads slot
        // 5, and viewCashbackMir comes last but reads slot 18. A wrong index can still pass when
        // both views share a type.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.Button) bindings[22]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag on the root so that View tag is free for other code.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root, which lets a later bind() on that view return it.
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; requestRebind then schedules executeBindings rather than
                // running it immediately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checked under the same lock as every write, so a concurrent invalidateAll or reset is
        // seen.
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
