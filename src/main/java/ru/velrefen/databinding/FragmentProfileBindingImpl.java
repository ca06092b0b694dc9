/*
 * Binds the profile screen's layout to a FragmentProfileBinding. A static table gives each view
 * with an id a slot, mapBindings walks the inflated tree once to fill a 43-entry array, and the
 * private constructor casts each slot to its view type and passes them to the superclass in a
 * fixed order. Slot 0 is the root, which is the sliding panel. No layout variables or observed
 * fields are used, so the dirty-flag cycle of invalidateAll, requestRebind and executeBindings
 * only sets and clears a single bit.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    /**
     * There are no included layouts, so mapBindings gets null here and resolves only the views
     * listed in sViewsWithIds.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.user_name, 2);
        sViewsWithIds.put(R.id.edit_user_name_button, 3);
        sViewsWithIds.put(R.id.items_layout, 4);
        sViewsWithIds.put(R.id.field_icon, 5);
        sViewsWithIds.put(R.id.items_title, 6);
        sViewsWithIds.put(R.id.add_personal_account, 7);
        sViewsWithIds.put(R.id.items_parent, 8);
        sViewsWithIds.put(R.id.phone_icon, 9);
        sViewsWithIds.put(R.id.phone_title, 10);
        sViewsWithIds.put(R.id.edit_phone_button, 11);
        sViewsWithIds.put(R.id.phone, 12);
        sViewsWithIds.put(R.id.email_layout, 13);
        sViewsWithIds.put(R.id.email_icon, 14);
        sViewsWithIds.put(R.id.email_title, 15);
        sViewsWithIds.put(R.id.edit_email_button, 16);
        sViewsWithIds.put(R.id.email, 17);
        sViewsWithIds.put(R.id.unapproved_email_layout, 18);
        sViewsWithIds.put(R.id.unapproved_email_icon, 19);
        sViewsWithIds.put(R.id.unapproved_email, 20);
        sViewsWithIds.put(R.id.repeat_email, 21);
        sViewsWithIds.put(R.id.cancel_email, 22);
        sViewsWithIds.put(R.id.viewSettingsPush, 23);
        sViewsWithIds.put(R.id.viewEsia, 24);
        sViewsWithIds.put(R.id.imageLock, 25);
        sViewsWithIds.put(R.id.btnEsia, 26);
        sViewsWithIds.put(R.id.tvEsia, 27);
        sViewsWithIds.put(R.id.logoEsia, 28);
        sViewsWithIds.put(R.id.btnUnbind, 29);
        sViewsWithIds.put(R.id.line2, 30);
        sViewsWithIds.put(R.id.imagePushOff, 31);
        sViewsWithIds.put(R.id.labelPushOff, 32);
        sViewsWithIds.put(R.id.tvPushOn, 33);
        sViewsWithIds.put(R.id.groupPushOff, 34);
        sViewsWithIds.put(R.id.imagePushOn, 35);
        sViewsWithIds.put(R.id.labelPushOn, 36);
        sViewsWithIds.put(R.id.tvPushOff, 37);
        sViewsWithIds.put(R.id.groupPushOn, 38);
        sViewsWithIds.put(R.id.btnSettings, 39);
        sViewsWithIds.put(R.id.logout_button, 40);
        // This id comes from the ru.velrefen.nvs.android R class rather than this module's R.
        // Changing the import would point the slot at a different id.
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.progress, 41);
        sViewsWithIds.put(R.id.sliding_parent, 42);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to the one bit
     * this class uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 is one slot for the root plus the 42 ids in the table above. Adding a view with an id
        // to the layout means adding a table entry and raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the view the table put in that slot. For example,
        // R.id.add_personal_account is slot 7, so bindings[7] becomes the first view argument as
        // an AppCompatImageView. The argument order must match the superclass constructor, and a
        // type that differs from the layout throws ClassCastException here. The 0 is the count of
        // observed local fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[34]
            , (androidx.constraintlayout.widget.Group) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (android.view.View) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.ProgressBar) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (ru.velrefen.widgets.ActiveSlidingUpPanel) bindings[0]
            , (android.widget.RelativeLayout) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.FrameLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            );
        // Clears the tag that the data binding layout step leaves on the root, so the view's tag
        // is free for app use. setRootTag then records this binding on the root so it can be
        // looked up from the view.
        this.slidingLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written only under this lock, so a rebind on one thread and a
        // check on another see a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, and the result is true for every variableId.
        boolean variableSet = true;
        
        return variableSet;
    }
        

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view properties are bound, so a pass only clears the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
