/*
 * Connects the views of one inflated screen layout to the fields of ActivityServiceInfoBinding.
 * The constructor first has mapBindings walk the root view and fill a 30-slot array, with
 * sViewsWithIds putting each view that has a listed id at its slot. It then hands those slots to
 * the parent constructor and keeps the two container views that have no id. invalidateAll,
 * hasPendingBindings and executeBindings share the dirty flag: invalidating sets it and schedules
 * a rebind, and the rebind only clears it without touching any view.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityServiceInfoBindingImpl extends ActivityServiceInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // A null value tells mapBindings there are no included layouts to bind.
        sIncludes = null;
        // Maps each resource id to its slot in the bindings array. For example, button_back goes
        // to slot 6, and bindings[6] becomes the first view argument of the parent constructor.
        // Slots run from 2 to 29, so the array size given to mapBindings must be at least 30.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.velrefen.R.id.calendarLayout, 2);
        sViewsWithIds.put(ru.velrefen.R.id.service_title_container, 3);
        sViewsWithIds.put(ru.velrefen.R.id.service_name_background, 4);
        sViewsWithIds.put(ru.velrefen.R.id.service_title_container_background, 5);
        sViewsWithIds.put(ru.velrefen.R.id.button_back, 6);
        sViewsWithIds.put(ru.velrefen.R.id.service_name, 7);
        sViewsWithIds.put(ru.velrefen.R.id.service_info_container, 8);
        sViewsWithIds.put(ru.velrefen.R.id.service_title_icon, 9);
        sViewsWithIds.put(ru.velrefen.R.id.service_price_container, 10);
        sViewsWithIds.put(ru.velrefen.R.id.service_price_value, 11);
        sViewsWithIds.put(ru.velrefen.R.id.price_description, 12);
        sViewsWithIds.put(ru.velrefen.R.id.images_container, 13);
        sViewsWithIds.put(ru.velrefen.R.id.images_scroller_background, 14);
        sViewsWithIds.put(ru.velrefen.R.id.several_images_scroller, 15);
        sViewsWithIds.put(ru.velrefen.R.id.single_image_container, 16);
        sViewsWithIds.put(ru.velrefen.R.id.single_image, 17);
        sViewsWithIds.put(ru.velrefen.R.id.service_description, 18);
        sViewsWithIds.put(ru.velrefen.R.id.items_counter, 19);
        sViewsWithIds.put(ru.velrefen.R.id.create_request_button, 20);
        sViewsWithIds.put(ru.velrefen.R.id.button_open_addition_info, 21);
        sViewsWithIds.put(ru.velrefen.R.id.text_addition_info, 22);
        sViewsWithIds.put(ru.velrefen.R.id.image_addition_info, 23);
        sViewsWithIds.put(ru.velrefen.R.id.contract_offer_text, 24);
        sViewsWithIds.put(ru.velrefen.R.id.debtInfo, 25);
        sViewsWithIds.put(ru.velrefen.R.id.view_message_fo_debtor, 26);
        sViewsWithIds.put(ru.velrefen.R.id.icon_info, 27);
        sViewsWithIds.put(ru.velrefen.R.id.tv_message_for_debtor, 28);
        sViewsWithIds.put(ru.velrefen.R.id.payDebt, 29);
    }

    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Slots 0 and 1 are not in sViewsWithIds, so mapBindings fills them from the binding tags on
     * the root scroll view and on this linear layout.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityServiceInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // This is the public entry point: it builds the slot array and then chains to the private
        // constructor. The count 30 is one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private ActivityServiceInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. Each cast
        // must match the type the parent declares at that position, or a wrong slot gives a
        // ClassCastException or the wrong view. The 0 means no observable fields are tracked,
        // which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[6],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[21], (android.view.View) bindings[2],
                (androidx.appcompat.widget.AppCompatTextView) bindings[24], (android.widget.Button) bindings[20],
                (android.widget.RelativeLayout) bindings[25], (androidx.appcompat.widget.AppCompatImageView) bindings[27],
                (androidx.appcompat.widget.AppCompatImageView) bindings[23],
                (android.widget.RelativeLayout) bindings[13], (android.view.View) bindings[14],
                (ru.velrefen.widgets.ItemsCounterView) bindings[19],
                (androidx.appcompat.widget.AppCompatTextView) bindings[29],
                (androidx.appcompat.widget.AppCompatTextView) bindings[12],
                (android.webkit.WebView) bindings[18], (android.widget.LinearLayout) bindings[8],
                (androidx.appcompat.widget.AppCompatTextView) bindings[7], (android.view.View) bindings[4],
                (android.widget.LinearLayout) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[11],
                (android.widget.RelativeLayout) bindings[3], (android.view.View) bindings[5],
                (androidx.appcompat.widget.AppCompatImageView) bindings[9],
                (androidx.recyclerview.widget.RecyclerView) bindings[15],
                (androidx.appcompat.widget.AppCompatImageView) bindings[17],
                (android.widget.RelativeLayout) bindings[16], (androidx.appcompat.widget.AppCompatTextView) bindings[22],
                (androidx.appcompat.widget.AppCompatTextView) bindings[28], (android.view.View) bindings[26]);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the tag after mapping frees it again. setRootTag then links the root view to
        // this binding, so a later bind call on that view can return it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the flag ends at 1 rather than all ones, and
        // the first rebind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only bit used. Any non-zero value keeps hasPendingBindings true until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock that invalidateAll and executeBindings write
            // under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored here; any id and value are reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked fields, no change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole rebind; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
