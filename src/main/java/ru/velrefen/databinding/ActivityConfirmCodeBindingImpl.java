/*
 * Concrete binding for activity_confirm_code with no variables or expressions; its view ids come
 * from ru.velrefen.nvs.android.R. The constructor maps the tree once into six slots and keeps the
 * RelativeLayout root and a LinearLayout privately. It passes the four named views to the parent,
 * clears tags, tags the root and flags a rebind. mDirtyFlags, guarded by this object's monitor, is
 * set by invalidateAll, read by hasPendingBindings and cleared by executeBindings.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.nvs.android.R;

public class ActivityConfirmCodeBindingImpl extends ActivityConfirmCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Named views sit in slots 2 to 5; slot 0 is the root and slot 1 is a LinearLayout with no
        // entry in this map.
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.pin_password, 3);
        sViewsWithIds.put(R.id.repeat_button, 4);
        sViewsWithIds.put(R.id.cancel_button, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityConfirmCodeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots, for indices 0 to 5, matching the highest index used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityConfirmCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.andrognito.kerningview.KerningTextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (ru.velrefen.widgets.PinView) bindings[3]
            , (com.andrognito.kerningview.KerningTextView) bindings[4]
            );
        this.mboundView0 =  (android.widget.RelativeLayout) bindings[0];
        // Clears the tags read during mapping so these views keep no binding markers; setRootTag
        // then puts this binding on root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the queued rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit is used; the initial all-ones value also reads as pending.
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
            // With no expressions to apply, clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
