/*
 * Collects a tenant's first, last and middle name, email and birth date for registration,
 * validating on every edit and enabling Next only while all checks pass. Each edit travels two
 * ways: one shared watcher re-runs validation, and a per-field watcher copies the text into the
 * controller's RegistrationData. The controller outlives the activity through StateSaver under
 * TAG. It is stored in onDestroy and fetched again in onCreate, so entered data survives
 * recreation. The controller handles Next and the agreement link, then calls back to open the
 * confirmation or agreement screen.
 */
package ru.velrefen.screens.autoverification.tenant_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;

import ru.velrefen.R;
import ru.velrefen.databinding.ActivityTenantInfoBinding;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.login.agreement.AgreementActivity;
import ru.velrefen.screens.login.confirm_code.ConfirmCodeRegistrationActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

public class TenantInfoActivity extends AppActivity implements TenantInfoViewOperations {

    public static final String TAG = TenantInfoActivity.class.getName();

    /**
     * open writes and onCreate reads this same constant, so the two always agree on the key.
     */
    public static final String EXTRA_REGISTRATION_DATA = "AuthUserVerificationActivity.EXTRA_REGISTRATION_DATA";

    private ActivityTenantInfoBinding binding;

    private TenantInfoControllerOperations<TenantInfoViewOperations> controller;

    /**
     * Carries the controller from one activity instance to the next through the fragment manager,
     * keyed by TAG.
     */
    private StateSaver<TenantInfoControllerOperations<TenantInfoViewOperations>> stateSaver;

    public static void open(final Context context, final RegistrationData data) {
        Intent intent = new Intent(context, TenantInfoActivity.class);
        intent.putExtra(EXTRA_REGISTRATION_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getToolbarTitle());

        stateSaver = new StateSaver<>(getSupportFragmentManager());

        // The lookup order is the current field, then a controller saved by an earlier instance,
        // then a new one built from the intent extra. A restored controller keeps its own
        // RegistrationData, so the extra is read only when nothing was saved.
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new TenantInfoController<>(getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA));
            }
        }
        // This can call showRegistrationData and setLicenseVisible. Because bindViews has not run
        // yet, filling fields here fires no watchers and pushes nothing back into the controller.
        controller.onTakeView(this, savedInstanceState != null);

        // The email hint is only ever made visible here. When isMoe is false the layout's own
        // visibility stays.
        if (controller.isMoe()) {
            binding.emailHint.setVisibility(View.VISIBLE);
        }

        bindViews();
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public View getLayoutView() {
        binding = ActivityTenantInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is stored before the reference is dropped, so the next instance can take
        // it up in onCreate.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public void showRegistrationData(final RegistrationData registrationData) {
        // Only non-empty values are written, so empty fields in the data leave the inputs as the
        // layout had them.
        if (!TextUtils.isEmpty(registrationData.getFirstName())) {
            binding.firstName.setText(registrationData.getFirstName());
        }
        if (!TextUtils.isEmpty(registrationData.getLastName())) {
            binding.lastName.setText(registrationData.getLastName());
        }
        if (!TextUtils.isEmpty(registrationData.getMiddleName())) {
            binding.patronymicName.setText(registrationData.getMiddleName());
        }
        if (!TextUtils.isEmpty(registrationData.getEmail())) {
            binding.email.setText(registrationData.getEmail());
        }
        // Watchers are not registered yet when the controller calls this, so validation runs here
        // directly to set Next for the pre-filled values.
        setNextButtonEnabled(!updateErrorFields());
    }

    /**
     * onCreate passes this method's result to the toolbar, and a subclass may override it.
     */
    protected String getToolbarTitle() {
        return getString(R.string.registration);
    }

    private void bindViews() {
        // This one watcher is shared by all four inputs, so an edit to any field re-validates
        // every field and refreshes every error.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                final boolean hasErrors = updateErrorFields();
                setNextButtonEnabled(!hasErrors);
            }
        };
        binding.firstName.addTextChangedListener(textWatcher);
        binding.lastName.addTextChangedListener(textWatcher);
        binding.patronymicName.addTextChangedListener(textWatcher);
        binding.email.addTextChangedListener(textWatcher);

        // These watchers push each change into the controller. The null check skips callbacks that
        // arrive after onDestroy has cleared the reference.
        binding.firstName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) {
                    controller.setFirstName(s.toString());
                }
            }
        });
        binding.lastName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) {
                    controller.setLastName(s.toString());
                }
            }
        });
        binding.patronymicName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) {
                    controller.setMiddleName(s.toString());
                }
            }
        });
        binding.email.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) {
                    controller.setEmail(s.toString());
                }
            }
        });

        // One Calendar is shared by all picks. Each pick sets only year, month and day, so the
        // time of day from when bindViews ran stays in the stored Date.
        Calendar calendar = Calendar.getInstance();
        binding.birthdate.setOnClickListener(v -> DatesHelper.showDatePicker(this, (view, year, month, dayOfMonth) -> {
            calendar.set(year, month, dayOfMonth);
            Date date = calendar.getTime();
            binding.birthdate.setText(DatesHelper.getFormattedDate(date));
            // Birth date is not part of updateErrorFields, so picking a date never changes whether
            // Next is enabled.
            controller.setBirthDate(date);
        }));
        binding.nextButton.setOnClickListener(v -> controller.nextClicked());

        // The resolved color int is passed as a decimal string argument to the string resource,
        // and the result is parsed as HTML.
        int linkColor = ContextCompat.getColor(this, R.color.on_bkg_link);
        binding.license.setText(Html.fromHtml(getString(R.string.personal_data_agreement, String.valueOf(linkColor))));
        binding.license.setOnClickListener(v -> controller.licenseClicked());
    }

    @Override
    public void setNextButtonEnabled(final boolean enabled) {
        binding.nextButton.setEnabled(enabled);
    }

    @Override
    public void setLicenseVisible(final boolean visible) {
        binding.license.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showConfirmationScreen(final RegistrationData data) {
        ConfirmCodeRegistrationActivity.openScreen(this, data);
    }

    @Override
    public void showAgreementActivity(final RegistrationData data) {
        AgreementActivity.open(this, data);
    }

    /**
     * First and last name are required and need at least 2 characters. Email is required and must
     * match Patterns.EMAIL_ADDRESS. Middle name is optional, but when present it also needs 2
     * characters. Every field is checked on each call, so all layouts reflect the current text.
     * For example, a first name of "A" gets the too-short error and makes the method return true.
     */
    private boolean updateErrorFields() {
        boolean hasErrors = false;

        Editable firstName = binding.firstName.getText();
        if (TextUtils.isEmpty(firstName)) {
            hasErrors = true;
            binding.firstNameLayout.setError(getString(R.string.required_field_error));
        } else if (firstName.length() < 2) {
            hasErrors = true;
            binding.firstNameLayout.setError(getString(R.string.field_too_short_error));
        } else {
            binding.firstNameLayout.setErrorEnabled(false);
        }

        Editable lastName = binding.lastName.getText();
        if (TextUtils.isEmpty(lastName)) {
            hasErrors = true;
            binding.lastNameLayout.setError(getString(R.string.required_field_error));
        } else if (lastName.length() < 2) {
            hasErrors = true;
            binding.lastNameLayout.setError(getString(R.string.field_too_short_error));
        } else {
            binding.lastNameLayout.setErrorEnabled(false);
        }

        String emailError = null;
        Editable email = binding.email.getText();
        // An empty email gets the required-field message. A non-empty value that fails the
        // pattern, such as "name@", gets the format message.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            hasErrors = true;
            emailError = TextUtils.isEmpty(email) ? getString(R.string.required_field_error) : getString(R.string.email_format_error);
            binding.emailLayout.setError(emailError);
        } else {
            binding.emailLayout.setErrorEnabled(false);
        }

        Editable patronymic = binding.patronymicName.getText();
        // The warning shows whenever the middle name has no error, including when it is empty. It
        // is hidden only while the too-short error is displayed.
        if (!TextUtils.isEmpty(patronymic) && patronymic.length() < 2) {
            hasErrors = true;
            binding.patronymicNameLayout.setError(getString(R.string.field_too_short_error));
            binding.patronymicWarning.setVisibility(View.GONE);
        } else {
            binding.patronymicNameLayout.setErrorEnabled(false);
            binding.patronymicWarning.setVisibility(View.VISIBLE);
        }

        return hasErrors;
    }
}
