/*
 * Concrete binding for the registration info layout. A static table assigns each view id a slot,
 * and mapBindings fills an array with the views found in the tree. The constructor then passes
 * that array's entries, by slot, to the abstract parent. A single dirty flag drives the rebind
 * cycle; since no variables or expressions are bound, a rebind only clears that flag.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityRegistrationInfoBindingImpl extends ActivityRegistrationInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 22 in layout order; slot 0 is the root, which needs no entry here.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.btnBack, 3);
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
        sViewsWithIds.put(R.id.next_button, 20);
        sViewsWithIds.put(R.id.button_request_connection, 21);
        sViewsWithIds.put(R.id.sliding_parent, 22);
    }

    public ActivityRegistrationInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: root slot 0 plus the 22 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityRegistrationInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is chosen by slot: account is bindings[15] because R.id.account was put at
        // 15, and slidingLayout is bindings[0], the root itself. A view that mapBindings did not
        // find leaves its slot null, and that null is passed on.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (com.andrognito.kerningview.KerningTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.Button) bindings[20]
            , (android.widget.EditText) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (ru.velrefen.widgets.ActiveSlidingUpPanel) bindings[0]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.EditText) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // slidingLayout is the root, so its tag is reset here and then replaced by setRootTag with
        // this binding.
        this.slidingLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so the word becomes 1. The lock orders this write with
                // the clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true, because the field begins with all 64 bits set, and stays true until
            // executeBindings writes 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells ViewDataBinding that no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all a rebind does; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
