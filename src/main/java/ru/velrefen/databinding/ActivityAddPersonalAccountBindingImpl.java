/*
 * Ties the views of the add-personal-account layout to the fields of its binding base class. The
 * static table gives each view that has an id a slot in the array that mapBindings fills, and slot
 * 0 holds the root sliding panel. The private constructor hands those slots to the base in its
 * parameter order. The layout has no variables or observed fields, so a rebind only clears the
 * single dirty flag.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.R;

@SuppressWarnings("unchecked")
public class ActivityAddPersonalAccountBindingImpl extends ActivityAddPersonalAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 15 come from this table; sIncludes is null because no layout is included.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_parent, 1);
        sViewsWithIds.put(R.id.status_icon, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.default_header, 4);
        sViewsWithIds.put(R.id.period_layout, 5);
        sViewsWithIds.put(R.id.period, 6);
        sViewsWithIds.put(R.id.period_hint, 7);
        sViewsWithIds.put(R.id.account_layout, 8);
        sViewsWithIds.put(R.id.account, 9);
        sViewsWithIds.put(R.id.account_hint, 10);
        sViewsWithIds.put(R.id.sum_layout, 11);
        sViewsWithIds.put(R.id.sum, 12);
        sViewsWithIds.put(R.id.sum_hint, 13);
        sViewsWithIds.put(R.id.next_button, 14);
        sViewsWithIds.put(R.id.sliding_parent, 15);
    }

    public ActivityAddPersonalAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0 plus the 15 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAddPersonalAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each cast must match that view's class in
        // the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[14]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (ru.velrefen.widgets.ActiveSlidingUpPanel) bindings[0]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            );
        this.slidingLayout.setTag(null);
        // Tags the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // The dirty field starts with every bit set; this narrows it to bit 0, the only flag, and
        // schedules the first pass.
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
            // True from invalidateAll until executeBindings clears the flag; the lock keeps those
            // two from racing on the field.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from expressions, so a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
