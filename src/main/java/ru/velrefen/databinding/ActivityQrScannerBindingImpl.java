/*
 * Concrete binding for the QR scanner layout. It finds the layout's views by id, passes them to
 * the abstract parent's constructor and keeps a dirty-flag word that the ViewDataBinding rebind
 * cycle reads and clears. No variables or expressions are handled here, so a rebind only resets
 * the flag.
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityQrScannerBindingImpl extends ActivityQrScannerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // sViewsWithIds maps each view id to its slot in the array that mapBindings returns. Slot
        // 0 holds the root, so the four ids take slots 1 to 4.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scanner_view, 1);
        sViewsWithIds.put(R.id.camera_error_view, 2);
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.hint, 3);
        sViewsWithIds.put(R.id.hand_input_button, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityQrScannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root in slot 0 plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityQrScannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position. For example, cameraErrorView comes from slot 2 because
        // camera_error_view was put at 2 above, so changing one mapping without the matching index
        // here breaks the cast. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (com.andrognito.kerningview.KerningTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (me.dm7.barcodescanner.zxing.ZXingScannerView) bindings[1]
            );
        // The root RelativeLayout is kept privately because the parent class exposes no field for
        // it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, after the root's tag was reset just above, so
        // later lookups from that view return this instance.
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only flag bit 0 exists, so invalidating sets the word to 1. The lock keeps this write
        // and the clear in executeBindings from interleaving.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, where the field starts with all 64 bits set, until
            // executeBindings sets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and returns true for any id.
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
            // Clearing the flags is the entire rebind; no view is changed here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
