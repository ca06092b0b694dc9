/*
 * Shows the registration step where the user types a flat number, and forwards each edit to a
 * controller that keeps it in a RegistrationData object. The controller outlives the activity:
 * onDestroy stores it in a StateSaver under TAG and onCreate takes it back, so typed data survives
 * recreation. Only when nothing is stored is a new controller built from the RegistrationData that
 * open put in the intent. Next and skip both go through continueRegistration, which either opens
 * the tenant-info screen or asks this view for a warning dialog, whose answers come back through
 * onYesClicked and onNoClicked.
 */
package ru.velrefen.screens.login.flat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.databinding.ActivityEnterFlatBinding;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.login.tenant_info.TenantInfoActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

public class EnterFlatActivity extends AppActivity implements EnterFlatViewOperations, YesNoExtendedDialog.ActionListener {

    /**
     * Key for storing and restoring the controller in the StateSaver across recreation.
     */
    public static final String TAG = EnterFlatActivity.class.getName();

    /**
     * Intent extra carrying the Parcelable RegistrationData; open writes it, and onCreate reads it
     * only when no saved controller exists.
     */
    public static final String EXTRA_REGISTRATION_DATA = "EnterFlatActivity.EXTRA_REGISTRATION_DATA";

    /**
     * Built in onCreate from the support fragment manager, and used again by onDestroy to put the
     * controller back.
     */
    private StateSaver<EnterFlatControllerOperations<EnterFlatViewOperations>> stateSaver;
    /**
     * Null after onDestroy, which is why the text watcher checks it before forwarding edits.
     */
    private EnterFlatControllerOperations<EnterFlatViewOperations> controller;

    /**
     * Assigned in getLayoutView; bindViews uses it right after super.onCreate, so it relies on the
     * layout having been inflated there.
     */
    private ActivityEnterFlatBinding binding;

    /**
     * Starts this screen and passes the registration data as an intent extra, which onCreate reads
     * when it builds a fresh controller.
     */
    public static void open(final Context context, final RegistrationData registrationData) {
        final Intent intent = new Intent(context, EnterFlatActivity.class);
        intent.putExtra(EXTRA_REGISTRATION_DATA, registrationData);
        context.startActivity(intent);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public View getLayoutView() {
        // Inflates the view binding and returns its root as the screen content.
        binding = ActivityEnterFlatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getToolbarTitle is protected, so a subclass can supply another title.
        setToolbarTitle(getToolbarTitle());

        // Listeners go on before the controller is set; the text watcher skips forwarding while
        // controller is null.
        bindViews();

        stateSaver = new StateSaver<>(getSupportFragmentManager());

        // A fresh instance always starts with controller null; a saved object, if any, is the one
        // an earlier onDestroy put under TAG.
        if (controller == null) {
            final Object controllerObject = stateSaver.get(TAG);
            if (controllerObject == null) {
                // First entry: the controller starts from the data passed to open.
                final RegistrationData registrationData = getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA);
                controller = new EnterFlatController<>(registrationData);
            } else {
                // Unchecked cast of the restored controller, which still holds the flat number
                // typed before recreation.
                controller = (EnterFlatControllerOperations<EnterFlatViewOperations>) controllerObject;
            }
        }

        // The flag tells the controller whether this is a recreation; EnterFlatController responds
        // by pushing its data back into the view through showData.
        controller.onTakeView(this, savedInstanceState != null);
    }

    protected String getToolbarTitle() {
        return getString(R.string.registration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving after super.onDestroy hands the controller and its data to the next instance;
        // clearing the field makes later text callbacks skip forwarding.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    private void bindViews() {
        // Focus is requested in a posted runnable so it runs after the view is attached.
        binding.flat.post(() -> binding.flat.requestFocus());

        binding.flat.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    // Each change replaces the stored flat number with the full current text.
                    controller.setFlat(s.toString());
                }
            }
        });
        // Next is not a skip, so an empty flat leads to the warning dialog instead of moving on.
        binding.nextButton.setOnClickListener(view -> controller.continueRegistration(false));
        // Skip moves on whatever the flat field holds.
        binding.skipButton.setOnClickListener(view -> controller.continueRegistration(true));
    }

    @Override
    public void showData(final RegistrationData registrationData) {
        // Restores the field from the stored data; setText also fires the text watcher, which
        // writes the same value back.
        showIfExists(binding.flat, registrationData.getFlatNumber());
    }

    private void showIfExists(final TextView textView, final String data) {
        // Null and empty both clear the field, so a missing flat number never shows as text.
        if (TextUtils.isEmpty(data)) {
            textView.setText("");
        } else {
            textView.setText(data);
        }
    }

    @Override
    public void showTenantRegistrationScreen(final RegistrationData registrationData) {
        // Hands the data, including the flat number set through setFlat, to the next step.
        TenantInfoActivity.open(this, registrationData);
    }

    @Override
    public void showNoFlatWarning() {
        // There are two dialog variants. When the flavour_rbi string resource reads "NVS", the
        // second button text is empty; otherwise it is button_continue. Both use
        // CODE_NO_FLAT_DIALOG so the callbacks below can recognise the answer.
        if ("NVS".equals(getString(R.string.flavour_rbi))) {
            YesNoExtendedDialog.open(getSupportFragmentManager(),
                    R.drawable.ic_no_number,
                    getString(R.string.registration_no_flat_error_title),
                    getString(R.string.registration_no_flat_error_subtitle),
                    getString(R.string.registration_no_flat_error_button),
                    "",
                    RequestCodes.CODE_NO_FLAT_DIALOG);
        } else {
            YesNoExtendedDialog.open(getSupportFragmentManager(),
                    R.drawable.ic_no_number,
                    getString(R.string.registration_no_flat_error_title),
                    getString(R.string.registration_no_flat_error_subtitle),
                    getString(R.string.registration_no_flat_error_button),
                    getString(R.string.button_continue),
                    RequestCodes.CODE_NO_FLAT_DIALOG);
        }
    }

    @Override
    public void onYesClicked(final int requestCode) {
        // CODE_NO_FLAT_DIALOG ties these callbacks to the dialog opened in showNoFlatWarning; other
        // request codes are ignored.
        if (requestCode == RequestCodes.CODE_NO_FLAT_DIALOG) {
            // Yes sends the user back to the flat field to type a number.
            binding.flat.post(() -> binding.flat.requestFocus());
        }
    }

    @Override
    public void onNoClicked(final int requestCode) {
        if (requestCode == RequestCodes.CODE_NO_FLAT_DIALOG) {
            // No continues without a flat number by taking the skip path.
            controller.continueRegistration(true);
        }
    }
}
