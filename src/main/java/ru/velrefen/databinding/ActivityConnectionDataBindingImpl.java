/*
 * Builds the connection-data binding by walking the inflated tree once with a table from view id
 * to array slot, then handing each found view to the parent constructor as the matching typed
 * field. No variables or observed fields exist here, so the rebind cycle only tracks a dirty flag.
 * invalidateAll sets the flag and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set. Every read and write of the flag happens
 * inside synchronized(this).
 */
package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityConnectionDataBindingImpl extends ActivityConnectionDataBinding {
  /**
   * Null means no included binding layouts exist, so mapBindings has no included bindings to fill.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 holds the root FrameLayout (read
   * below as bindings[0]), which is why the ids start at 1 and the array size passed below is 27,
   * one more than the 26 entries.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.toolbar_title, 2);
    sViewsWithIds.put(R.id.btnBack, 3);
    sViewsWithIds.put(R.id.view, 4);
    sViewsWithIds.put(R.id.default_header, 5);
    sViewsWithIds.put(R.id.last_name_layout, 6);
    sViewsWithIds.put(R.id.last_name, 7);
    sViewsWithIds.put(R.id.last_name_hint, 8);
    sViewsWithIds.put(R.id.first_name_layout, 9);
    sViewsWithIds.put(R.id.first_name, 10);
    sViewsWithIds.put(R.id.first_name_hint, 11);
    sViewsWithIds.put(R.id.patronymic_name_layout, 12);
    sViewsWithIds.put(R.id.patronymic_name, 13);
    sViewsWithIds.put(R.id.patronymic_warning, 14);
    sViewsWithIds.put(R.id.your_address_layout, 15);
    sViewsWithIds.put(R.id.your_address, 16);
    sViewsWithIds.put(R.id.address_hint, 17);
    sViewsWithIds.put(R.id.flat_layout, 18);
    sViewsWithIds.put(R.id.flat, 19);
    sViewsWithIds.put(R.id.flat_hint, 20);
    sViewsWithIds.put(R.id.email_layout, 21);
    sViewsWithIds.put(R.id.email, 22);
    sViewsWithIds.put(R.id.email_hint, 23);
    sViewsWithIds.put(R.id.checkNotification, 24);
    sViewsWithIds.put(R.id.next_button, 25);
    sViewsWithIds.put(R.id.btnLicence, 26);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityConnectionDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 27-slot array in one pass over the tree. For example, the view with id
    // email is stored at index 22, and the private constructor then casts bindings[22] to EditText
    // and passes it as the email argument.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private ActivityConnectionDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's parameter order, not the slot order, so the first
    // view passed is bindings[17] (address_hint) and the second is bindings[3] (btnBack). The 0
    // means no local fields are observed, which matches onFieldChange returning false.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
      , (android.widget.TextView) bindings[26]
      , (android.widget.CheckBox) bindings[24]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
      , (android.widget.EditText) bindings[22]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
      , (com.google.android.material.textfield.TextInputLayout) bindings[21]
      , (android.widget.EditText) bindings[10]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
      , (com.google.android.material.textfield.TextInputLayout) bindings[9]
      , (android.widget.EditText) bindings[19]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
      , (com.google.android.material.textfield.TextInputLayout) bindings[18]
      , (android.widget.EditText) bindings[7]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
      , (com.google.android.material.textfield.TextInputLayout) bindings[6]
      , (android.widget.Button) bindings[25]
      , (android.widget.EditText) bindings[13]
      , (com.google.android.material.textfield.TextInputLayout) bindings[12]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
      , (androidx.appcompat.widget.Toolbar) bindings[1]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
      , (android.view.View) bindings[4]
      , (android.widget.EditText) bindings[16]
      , (com.google.android.material.textfield.TextInputLayout) bindings[15]
      );
    // The root FrameLayout is kept in a private field, and its tag is cleared after mapping.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Marks the binding dirty straight away, so executeBindings runs once after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0, the single flag this binding uses. Any non-zero value counts as
        // pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flag under the same lock that invalidateAll and executeBindings use, so it sees
    // their latest write.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and ignores the value while reporting it as set, since this class has no
    // variable field to store it in.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no field change can require a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flag, because there are no binding expressions to evaluate and a rebind
    // changes no view.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
