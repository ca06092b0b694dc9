package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

@SuppressWarnings({"unchecked", "deprecation"})
public class ActivityAccountInfoBindingImpl extends ActivityAccountInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No Imports.
        sIncludes = null;

        // Lookup for Views that will have bindings.
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the bindings array; slots 0 and 1 hold the tagged root and its
        // child, so ids start at 2.
        sViewsWithIds.put(R.id.status_parent, 2); // targetView: statusParent; belongs to boundView: root
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.status_icon, 3); // targetView: statusIcon; belongs to boundView: root
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.status, 4); // targetView: status; belongs to boundView: root
        sViewsWithIds.put(R.id.default_header, 5); // targetView: defaultHeader; belongs to boundView: root
        sViewsWithIds.put(R.id.period_layout, 6); // targetView: periodLayout; belongs to boundView: root
        sViewsWithIds.put(R.id.period, 7); // targetView: period; belongs to boundView: root
        sViewsWithIds.put(R.id.period_hint, 8); // targetView: periodHint; belongs to boundView: root
        sViewsWithIds.put(R.id.account_layout, 9); // targetView: accountLayout; belongs to boundView: root
        sViewsWithIds.put(R.id.account, 10); // targetView: account; belongs to boundView: root
        sViewsWithIds.put(R.id.account_hint, 11); // targetView: accountHint; belongs to boundView: root
        sViewsWithIds.put(R.id.sum_layout, 12); // targetView: sumLayout; belongs to boundView: root
        sViewsWithIds.put(R.id.sum, 13); // targetView: sum; belongs to boundView: root
        sViewsWithIds.put(R.id.sum_hint, 14); // targetView: sumHint; belongs to boundView: root
        sViewsWithIds.put(R.id.next_button, 15); // targetView: nextButton; belongs to boundView: root
        sViewsWithIds.put(R.id.skip_button, 16); // targetView: skipButton; belongs to boundView: root
        sViewsWithIds.put(R.id.sliding_parent, 17); // targetView: slidingParent; belongs to boundView: root
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityAccountInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root, mboundView1 and the sixteen id views numbered 2 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityAccountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.andrognito.kerningview.KerningTextView) bindings[16]
            , (ru.velrefen.widgets.ActiveSlidingUpPanel) bindings[0]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            );
        // The inner LinearLayout has no id, so it is reached only through its bindings slot.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clearing the tags that mapBindings used to find these views leaves them free for other
        // use.
        this.mboundView1.setTag(null);
        this.slidingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; setting it marks the whole binding for one rebind.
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

    // This layout declares no variables, so every variable id is reported as set.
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
        // No expressions are bound, so executing only clears the dirty flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): end
        flag mapping end*/
}
