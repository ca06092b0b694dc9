/*
 * Concrete binding for the personal-data form. It maps the inflated view tree into an array of 24
 * slots and casts each slot into the abstract class's fields, leaving an almost empty rebind
 * cycle. The static table decides which view id lands in which slot, the private constructor reads
 * the slots by those indexes, and slot 0 is the root LinearLayout. The layout binds no variables
 * and observes no fields, so the dirty flag only records that one executeBindings pass is due, and
 * that pass simply clears it.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityPersonalDataFullBindingImpl extends ActivityPersonalDataFullBinding {

    /**
     * No included layouts, so mapBindings resolves only views found by id in this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view resource ids and values are slots in the bindings array. The numbers must
        // stay in step with the casts in the private constructor: for example, R.id.email goes to
        // slot 19, and bindings[19] is cast to EditText for the email field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.btnBack, 3);
        // This id comes from the R class of ru.velrefen.nvs.android rather than the module's own
        // R.
        sViewsWithIds.put(ru.velrefen.nvs.android.R.id.progressRegistration, 4);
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
        sViewsWithIds.put(R.id.your_birthday_layout, 15);
        sViewsWithIds.put(R.id.your_birthday, 16);
        sViewsWithIds.put(R.id.birthday_error, 17);
        sViewsWithIds.put(R.id.email_layout, 18);
        sViewsWithIds.put(R.id.email, 19);
        sViewsWithIds.put(R.id.email_hint, 20);
        sViewsWithIds.put(R.id.check_agreement, 21);
        sViewsWithIds.put(R.id.next_button, 22);
        sViewsWithIds.put(R.id.btnLicence, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonalDataFullBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the slot count: the root in slot 0 plus the 23 ids in the table, numbered 1 to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalDataFullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means the base tracks no observables. Arguments follow the parent's
        // alphabetical parameter order, which is why the slot numbers jump around, starting with
        // slot 17 for birthdayError.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.CheckBox) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.EditText) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (android.widget.EditText) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.Button) bindings[22]
            , (android.widget.EditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            );
        // Slot 0 holds the root LinearLayout, which has no entry in the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared first, then setRootTag records this binding on root so later
        // lookups from that view find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a pass as pending straight after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; any nonzero value means a pass is
                // pending.
                mDirtyFlags = 0x1L;
        }
        // Asks the base to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables: the value is ignored and nothing is stored, yet true is
        // returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing needs pushing into views, so clearing the flag is the whole pass; afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
