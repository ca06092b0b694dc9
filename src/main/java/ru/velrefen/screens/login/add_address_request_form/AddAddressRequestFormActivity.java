/*
 * Collects first, last and middle name, phone and email for a registration request, and shows the
 * address carried by the passed RegistrationData. The activity owns the views and validates them
 * locally, while each edit is also pushed into a controller that holds the data and sends the
 * request. The controller outlives any one activity instance: onDestroy stores it in StateSaver
 * under TAG and onCreate restores it, so a request still in flight can report to the new view.
 * Pressing the button on the success dialog closes the screen.
 */
package ru.velrefen.screens.login.add_address_request_form;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import ru.velrefen.R;
import ru.velrefen.databinding.ActivityAddAddressRequestFormBinding;
import ru.velrefen.dialogs.MessageIconDialog;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.utils.UIKt;
import ru.velrefen.utils.UtilsForPhoneNumber;
import ru.velrefen.widgets.SimpleTextWatcher;

public class AddAddressRequestFormActivity extends AppActivity implements AddAddressRequestFormViewOperations,
                                                                           MessageIconDialog.DialogButtonClickListener {

    public static final String TAG = AddAddressRequestFormActivity.class.getName();
    public static final String EXTRA_REGISTRATION_DATA = "AuthUserVerificationActivity.EXTRA_REGISTRATION_DATA";

    private static final String PRIVACY_POLICY_MOE_FILE = "https://offer.example/mediacontent/SubscriptionsOffer.pdf";
    private static final String PRIVACY_POLICY_FILE = "https://policy.example/policy/";

    private ActivityAddAddressRequestFormBinding binding;

    private StateSaver<AddAddressRequestFormControllerOperations<AddAddressRequestFormViewOperations>> stateSaver;
    private AddAddressRequestFormControllerOperations<AddAddressRequestFormViewOperations> controller;

    /**
     * Starts the screen with the registration data as a parcelable extra. onCreate reads it back
     * from the same key, but only when it has to build a new controller.
     */
    public static void open(Context context, RegistrationData registrationData) {
        Intent intent = new Intent(context, AddAddressRequestFormActivity.class);
        intent.putExtra(EXTRA_REGISTRATION_DATA, registrationData);
        context.startActivity(intent);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    protected String getToolbarTitle() {
        return getString(R.string.registration_no_address_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getToolbarTitle());
        // binding is only assigned in getLayoutView, so the layout must already be inflated when
        // this line runs.
        UIKt.setPhoneMask(binding.phone);

        stateSaver = new StateSaver<>(getSupportFragmentManager());

        if (controller == null) {
            // A controller stored by a destroyed instance is reused, so its data and any pending
            // request survive recreation. Only when none is stored is a new one built from the
            // intent extra.
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new AddAddressRequestFormController<>(getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA));
            }
        }
        // The flag tells the controller whether this is a recreation. onTakeView may fill the
        // fields, and it runs before bindViews so that this prefilled text does not yet reach the
        // watchers that write back into the controller.
        controller.onTakeView(this, savedInstanceState != null);

        // The email hint is only made visible here and is never hidden again by this code.
        if (controller.isMoe()) {
            binding.emailHint.setVisibility(View.VISIBLE);
        }

        bindViews();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityAddAddressRequestFormBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Storing the controller lets the next instance pick it up in onCreate. The field is then
        // nulled, and the text watchers check for null, so text events after this point are not
        // forwarded.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public void showRegistrationData(RegistrationData registrationData) {
        // Only non-empty values are copied, so an empty value in the data leaves the field as it
        // is.
        if (!TextUtils.isEmpty(registrationData.getFirstName())) {
            binding.firstName.setText(registrationData.getFirstName());
        }
        if (!TextUtils.isEmpty(registrationData.getLastName())) {
            binding.lastName.setText(registrationData.getLastName());
        }
        if (!TextUtils.isEmpty(registrationData.getMiddleName())) {
            binding.patronymicName.setText(registrationData.getMiddleName());
        }
        if (!TextUtils.isEmpty(registrationData.getFullAddressWithSeparator())) {
            binding.textUserAddress.setText(registrationData.getFullAddressWithSeparator());
        }
        if (!TextUtils.isEmpty(registrationData.getEmail())) {
            binding.email.setText(registrationData.getEmail());
        }

        // Validates the prefilled fields at once, so the button reflects the restored data before
        // any edit.
        setNextButtonEnabled(!updateErrorFields());
    }

    @Override
    public void closeWithSuccess() {
        // CODE_ADD_ADDRESS_REQUEST_OK_DIALOG is the request code that onButtonClicked checks to
        // finish the screen. The two must stay in sync.
        MessageIconDialog.open(this, R.drawable.ic_ticket_ok, getString(R.string.added_address_dialog_title),
                getString(R.string.added_address_dialog_msg), getString(R.string.button_close),
                RequestCodes.CODE_ADD_ADDRESS_REQUEST_OK_DIALOG);
    }

    @Override
    public void setPhoneNumber(String value) {
        binding.phone.setText(value);
    }

    @Override
    public void showAgreementViews(String privacyUrl) {
        // Only the click handler is set here, and the URL is chosen when the link is clicked. When
        // the flavour string equals "NVS" the fixed offer document opens. Otherwise the server's
        // URL is used, falling back to the fixed policy page when it is null or empty; the
        // controller passes null when loading the settings fails.
        binding.license.setOnClickListener(v -> {
            if (getString(R.string.flavour_moe).equals("NVS")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_MOE_FILE));
                startActivity(browserIntent);
            } else {
                String url = (privacyUrl == null || TextUtils.isEmpty(privacyUrl))
                        ? PRIVACY_POLICY_FILE
                        : privacyUrl;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public void onButtonClicked(int requestCode) {
        // Codes from other dialogs are ignored, so only the success dialog finishes the screen.
        if (requestCode == RequestCodes.CODE_ADD_ADDRESS_REQUEST_OK_DIALOG) {
            finish();
        }
    }

    private void bindViews() {
        // One shared watcher revalidates all five fields after any change. Android calls
        // onTextChanged on every watcher before afterTextChanged, so the button state the
        // controller sets from isValid is then replaced by this local check.
        SimpleTextWatcher fieldWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean hasError = updateErrorFields();
                setNextButtonEnabled(!hasError);
            }
        };

        binding.firstName.addTextChangedListener(fieldWatcher);
        binding.lastName.addTextChangedListener(fieldWatcher);
        binding.patronymicName.addTextChangedListener(fieldWatcher);
        binding.phone.addTextChangedListener(fieldWatcher);
        binding.email.addTextChangedListener(fieldWatcher);

        binding.firstName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    controller.setFirstName(s.toString());
                }
            }
        });
        binding.lastName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    controller.setLastName(s.toString());
                }
            }
        });
        binding.patronymicName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    controller.setMiddleName(s.toString());
                }
            }
        });
        binding.email.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    controller.setEmail(s.toString());
                }
            }
        });
        binding.phone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    // The controller gets the number after UtilsForPhoneNumber.getPhoneNumber,
                    // while local validation checks the masked text as shown.
                    controller.setPhoneNumber(UtilsForPhoneNumber.getPhoneNumber(s.toString()));
                }
            }
        });

        binding.nextButton.setText(R.string.add_address_form_button);
        binding.nextButton.setOnClickListener(v -> controller.sendRequest());
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        binding.nextButton.setEnabled(enabled);
    }

    /**
     * Checks every field and does not stop at the first failure, so all error messages are
     * refreshed in one pass; it returns true if any field fails. First and last name are required
     * and need at least two characters: "L" gets the too-short error and "Li" passes.
     */
    private boolean updateErrorFields() {
        Editable editable;
        boolean hasError = false;

        editable = binding.firstName.getText();
        if (TextUtils.isEmpty(editable)) {
            hasError = true;
            binding.firstNameLayout.setError(getString(R.string.required_field_error));
        } else if (editable.length() < 2) {
            hasError = true;
            binding.firstNameLayout.setError(getString(R.string.field_too_short_error));
        } else {
            binding.firstNameLayout.setErrorEnabled(false);
        }

        editable = binding.lastName.getText();
        if (TextUtils.isEmpty(editable)) {
            hasError = true;
            binding.lastNameLayout.setError(getString(R.string.required_field_error));
        } else if (editable.length() < 2) {
            hasError = true;
            binding.lastNameLayout.setError(getString(R.string.field_too_short_error));
        } else {
            binding.lastNameLayout.setErrorEnabled(false);
        }

        editable = binding.patronymicName.getText();
        // The middle name is optional: empty passes, and a single character such as "A" is an
        // error. The warning view is hidden while the error shows, so the two never appear
        // together.
        if (!TextUtils.isEmpty(editable) && editable.length() < 2) {
            hasError = true;
            binding.patronymicNameLayout.setErrorEnabled(true);
            binding.patronymicNameLayout.setError(getString(R.string.field_too_short_error));
            binding.patronymicWarning.setVisibility(View.GONE);
        } else {
            binding.patronymicNameLayout.setErrorEnabled(false);
            binding.patronymicWarning.setVisibility(View.VISIBLE);
        }

        // Phone errors are shown on the phone field itself.
        editable = binding.phone.getText();
        if (TextUtils.isEmpty(editable)) {
            hasError = true;
            binding.phone.setError(getString(R.string.required_field_error));
        } else if (!Patterns.PHONE.matcher(editable).matches()) {
            hasError = true;
            binding.phone.setError(getString(R.string.phone_format_error));
        } else {
            // Passing null clears the error shown on the phone field.
            binding.phone.setError(null);
        }

        editable = binding.email.getText();
        // Email is required and must fully match Patterns.EMAIL_ADDRESS.
        if (TextUtils.isEmpty(editable)) {
            hasError = true;
            binding.emailLayout.setError(getString(R.string.required_field_error));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(editable).matches()) {
            hasError = true;
            binding.emailLayout.setError(getString(R.string.email_format_error));
        } else {
            binding.emailLayout.setErrorEnabled(false);
        }

        return hasError;
    }

}
