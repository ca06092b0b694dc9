/*
 * Binds the advert details screen, whose root is a SlidingUpPanelLayout. mapBindings fills fifteen
 * slots: the root at 0 and the fourteen ids at 1 to 14. All fifteen go to the parent constructor,
 * so no separate root field is kept in this class. The inherited slidingLayout field has its tag
 * cleared before the binding registers itself on the root. With no expressions, the dirty-flag
 * methods only mark and clear a single pending pass.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.R;

@SuppressWarnings("unchecked")
public class ScreenAdvertDetailsBindingImpl extends ScreenAdvertDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is left for the root, so numbering in this table starts at 1 and runs to 14.
        sViewsWithIds.put(R.id.news_container, 1);
        sViewsWithIds.put(R.id.toolbar_container, 2);
        sViewsWithIds.put(R.id.advert_title, 3);
        sViewsWithIds.put(R.id.advert_date, 4);
        sViewsWithIds.put(R.id.advert_description, 5);
        sViewsWithIds.put(R.id.buttons_container, 6);
        sViewsWithIds.put(R.id.advert_service, 7);
        sViewsWithIds.put(R.id.button_open_addition_info, 8);
        sViewsWithIds.put(R.id.text_addition_info, 9);
        sViewsWithIds.put(R.id.image_addition_info, 10);
        sViewsWithIds.put(R.id.comments_container, 11);
        sViewsWithIds.put(R.id.comments_text, 12);
        sViewsWithIds.put(R.id.progress, 13);
        sViewsWithIds.put(R.id.sliding_parent, 14);
    }

    public ScreenAdvertDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is slot 0 plus the fourteen ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ScreenAdvertDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two WebView slots, 5 (advert_description) and 3 (advert_title), reach the parent in
        // that order. The comments text arrives as a KerningTextView, and slot 2
        // (toolbar_container) is passed as a plain View.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.webkit.WebView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.webkit.WebView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (com.andrognito.kerningview.KerningTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[13]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[2]
            );
        // There is no mboundView0 here, so the tag cleared is the one on the inherited
        // slidingLayout field, before setRootTag records this binding on the root.
        this.slidingLayout.setTag(null);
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
