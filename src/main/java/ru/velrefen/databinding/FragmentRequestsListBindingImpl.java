/*
 * Builds the requests list binding. A table assigns five ids to slots 1 to 5, mapBindings fills a
 * 6-entry array from the inflated tree, and the constructor casts the entries into the superclass
 * fields while keeping the root RelativeLayout privately. No variables or observed fields are
 * used, so rebinding only sets and clears one dirty bit.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.R;

public class FragmentRequestsListBindingImpl extends FragmentRequestsListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.requests_list, 2);
        // empty_screen and progress come from the ru.velrefen.nvs.android R class rather than this
        // module's R.
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.empty_screen, 3);
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.progress, 4);
        sViewsWithIds.put(R.id.fab, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRequestsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, made up of the root at 0 plus the five table ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRequestsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.fab is slot 5, so bindings[5] is cast to FloatingActionButton and
        // becomes fab. A type that differs from the layout fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (ru.velrefen.widgets.EmptyScreenWidget) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout-processing tag before setRootTag stores this binding on it.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing, and the result is true for every id.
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
            // A pass only clears the flags, and no view properties are set.
            mDirtyFlags = 0;
        }
    }
}
