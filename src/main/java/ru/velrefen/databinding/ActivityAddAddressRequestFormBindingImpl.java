package ru.velrefen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

@SuppressWarnings({"unchecked", "deprecation"})
public class ActivityAddAddressRequestFormBindingImpl extends ActivityAddAddressRequestFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No Imports.
        sIncludes = null;

        // Lookup for Views that will have bindings.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 holds the root, so ids take slots 1 to 16.
        sViewsWithIds.put(R.id.default_header, 1); // targetView: defaultHeader; belongs to boundView: root
        sViewsWithIds.put(R.id.text_user_address, 2); // targetView: textUserAddress; belongs to boundView: root
        sViewsWithIds.put(R.id.last_name_layout, 3); // targetView: lastNameLayout; belongs to boundView: root
        sViewsWithIds.put(R.id.last_name, 4); // targetView: lastName; belongs to boundView: root
        sViewsWithIds.put(R.id.first_name_layout, 5); // targetView: firstNameLayout; belongs to boundView: root
        sViewsWithIds.put(R.id.first_name, 6); // targetView: firstName; belongs to boundView: root
        sViewsWithIds.put(R.id.patronymic_name_layout, 7); // targetView: patronymicNameLayout; belongs to boundView: root
        sViewsWithIds.put(R.id.patronymic_name, 8); // targetView: patronymicName; belongs to boundView: root
        sViewsWithIds.put(R.id.patronymic_warning, 9); // targetView: patronymicWarning; belongs to boundView: root
        sViewsWithIds.put(R.id.phone_layout, 10); // targetView: phoneLayout; belongs to boundView: root
        sViewsWithIds.put(R.id.phone, 11); // targetView: phone; belongs to boundView: root
        sViewsWithIds.put(R.id.email_layout, 12); // targetView: emailLayout; belongs to boundView: root
        sViewsWithIds.put(R.id.email, 13); // targetView: email; belongs to boundView: root
        sViewsWithIds.put(R.id.email_hint, 14); // targetView: emailHint; belongs to boundView: root
        sViewsWithIds.put(R.id.license, 15); // targetView: license; belongs to boundView: root
        sViewsWithIds.put(R.id.next_button, 16); // targetView: nextButton; belongs to boundView: root
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddAddressRequestFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root plus the sixteen id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityAddAddressRequestFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag that mapBindings used leaves it free for other use.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; setting it schedules one full rebind.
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
