/*
 * Binds an Advert onto the dashboard card: the date text comes from DatesHelper.getFormattedDate
 * applied to the post date, and the image visibility comes from whether the first image link is
 * non-null. setItem stores the value, marks bit 0 and requests a rebind, while invalidateAll marks
 * bit 1. executeBindings snapshots and clears the flags under the lock, reads the item once, and
 * updates both views when either bit is set. The title, shading and placeholder views are only
 * located by id and are not written here.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

public class ItemDashboardAdvertBindingImpl extends ItemDashboardAdvertBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only three views are found by id; slots 0 to 2 (rootCard, advertImage, advertDate) are
        // found by mapBindings through their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.placeholder, 3);
        sViewsWithIds.put(R.id.image_shading, 4);
        sViewsWithIds.put(R.id.advert_title, 5);
    }

    public ItemDashboardAdvertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the three tagged views at 0 to 2 and the three ids above at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDashboardAdvertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.webkit.WebView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            );
        // These are the tags mapBindings used to find slots 0 to 2, so clearing them frees the
        // views' tags; setRootTag then stores this binding on root.
        this.advertDate.setTag(null);
        this.advertImage.setTag(null);
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 means refresh everything; under the 0x3 mask in executeBindings it
                // triggers the same work as a changed item.
                mDirtyFlags = 0x2L;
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
        // Id 1 stands for item, the same id setItem reports through notifyPropertyChanged; any
        // other id returns false and changes nothing.
        if (1 == variableId) {
            setItem((ru.velrefen.repository.models.Advert) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ru.velrefen.repository.models.Advert Item) {
        // The field is written before the flag is set, so a pass started by the flag sees the new
        // Advert.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setItem arriving during a pass sets
            // a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.velrefen.repository.models.Advert item = mItem;
        java.lang.String stringValueGetItemFirstImageHref = null;
        boolean itemFirstImageHrefNonNull = false;
        java.util.Date itemPostDateObject = null;
        java.lang.String AdvertDateJavaLangStringNull = null;

        // Example: after only setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the values
        // are recomputed; with flags of 0 nothing runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the link and the date stay null, so the image flag is false
                // and DatesHelper receives null.
                if (item != null) {
                    // read item.firstImageHref
                    stringValueGetItemFirstImageHref = item.getFirstImageHref();
                    // read item.postDateObject
                    itemPostDateObject = item.getPostDateObject();
                }


                // read (item.firstImageHref) != (null)
                itemFirstImageHrefNonNull = (stringValueGetItemFirstImageHref) != (null);
                // read DatesHelper.getFormattedDate(item.postDateObject)
                AdvertDateJavaLangStringNull = DatesHelper.getFormattedDate(itemPostDateObject);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.advertDate, AdvertDateJavaLangStringNull);
            // convertBooleanToVisibility turns the flag into a View visibility value.
            this.advertImage.setVisibility(ru.velrefen.utils.DataBindingKt.convertBooleanToVisibility(itemFirstImageHrefNonNull));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
