/*
 * Fills the demonstration binding from a five-slot array mapped from the inflated tree, with the
 * root at index 0 and the four views that have ids at 1 to 4. The root LinearLayout is itself a
 * field (mainContent), so no separate root field is kept. No variables or observed fields exist
 * here, so the rebind cycle only sets and clears a dirty flag under synchronized(this).
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityDemonstrationBindingImpl extends ActivityDemonstrationBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 through 4. For instance, login_button goes to slot 3, so bindings[3]
   * becomes loginButton.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.indicators, 2);
    sViewsWithIds.put(R.id.login_button, 3);
    sViewsWithIds.put(R.id.qr_button, 4);
  }

  public ActivityDemonstrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityDemonstrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the parent's parameters: mainContent comes from bindings[0], the
    // root, and qrButton comes from bindings[4].
    super(bindingComponent, root, 0
      , (androidx.viewpager.widget.ViewPager) bindings[1]
      , (ru.velrefen.slider.SliderIndicators) bindings[2]
      , (android.widget.Button) bindings[3]
      , (android.widget.LinearLayout) bindings[0]
      , (android.widget.LinearLayout) bindings[4]
      );
    // mainContent is the root view, so its tag is cleared here and no other root field is needed.
    this.mainContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings return true until executeBindings resets it.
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
    // Every id is accepted and the value is ignored, because no variable is stored.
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
        // There is nothing to apply, so only the flag is reset.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
