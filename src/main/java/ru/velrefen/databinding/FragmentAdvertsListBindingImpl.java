/*
 * Concrete binding for fragment_adverts_list that has no variables or expressions. It maps the
 * layout's views into an array once and hands them to FragmentAdvertsListBinding. The only other
 * thing it keeps is a dirty flag that ViewDataBinding checks to decide whether a rebind is
 * pending.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class FragmentAdvertsListBindingImpl extends FragmentAdvertsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots start at 1 because index 0
        // holds the root. Two of the ids come from ru.velrefen.nvs.android.R rather than the app's
        // own R.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.adverts_list, 2);
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.empty_screen, 3);
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.progress, 4);
        sViewsWithIds.put(R.id.get_access_button, 5);
        sViewsWithIds.put(R.id.sliding_parent, 6);
    }

    public FragmentAdvertsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 covers the six mapped ids plus the root, which lands at index 0 and
        // is why bindings[0] is cast to SlidingUpPanelLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAdvertsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (ru.velrefen.widgets.EmptyScreenWidget) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Clears the tag that mapBindings read from the root. setRootTag then attaches this
        // binding to root so that a later bind on the same view finds it, and invalidateAll
        // schedules the first pass.
        this.slidingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 under the lock marks the binding dirty. requestRebind,
                // called outside the lock, schedules executeBindings, which resets the flags to 0
                // so hasPendingBindings returns false.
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
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
