/*
 * Shows the registration step where the user enters last, first and middle name. Each edit goes to
 * a controller that stores the names in RegistrationData and enables next only while the name is
 * valid. The controller is kept in a StateSaver under TAG on destroy and taken back on create; it
 * is built fresh from the intent extra only when nothing is saved. Next, or Done on the
 * middle-name keyboard, asks the controller to register, and on success confirm opens the
 * code-confirmation screen. The licence text appears only while next is enabled and leads to the
 * agreement.
 */
package ru.velrefen.screens.login.tenant_info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.login.agreement.AgreementActivity;
import ru.velrefen.screens.login.confirm_code.ConfirmCodeRegistrationActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

public class TenantInfoActivity extends AppActivity implements TenantInfoViewOperations {

    /**
     * Key for keeping the controller in the StateSaver across recreation.
     */
    public static final String TAG = TenantInfoActivity.class.getName();
    /**
     * Intent extra holding the RegistrationData from earlier steps; read only when no saved
     * controller exists.
     */
    public static final String EXTRA_REGISTRATION_DATA = "TenantInfoActivity.EXTRA_REGISTRATION_DATA";

    private StateSaver<TenantInfoControllerOperations<TenantInfoViewOperations>> stateSaver;
    /**
     * Null after onDestroy, so the text watchers check it before forwarding.
     */
    private TenantInfoControllerOperations<TenantInfoViewOperations> controller;

    private EditText lastName;
    private EditText firstName;
    private EditText patronymicName;
    private Button nextButton;
    private TextView licenseTextView;

    /**
     * Starts this screen with the data collected so far as an intent extra.
     */
    public static void open(final Context context,
                            final RegistrationData registrationData) {
        final Intent intent = new Intent(context, TenantInfoActivity.class);
        intent.putExtra(EXTRA_REGISTRATION_DATA, registrationData);
        context.startActivity(intent);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getToolbarTitle());
        // Views must be looked up before bindViews attaches listeners to them; both run before the
        // controller exists.
        initViews();
        bindViews();

        stateSaver = new StateSaver<>(getSupportFragmentManager());

        // A fresh instance starts with controller null; a stored one, if present, comes from an
        // earlier onDestroy.
        if (controller == null) {
            final Object controllerObject = stateSaver.get(TAG);
            if (controllerObject == null) {
                final RegistrationData registrationData =
                        getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA);
                controller = new TenantInfoController<>(registrationData);
            } else {
                // Unchecked cast of the object saved under TAG; it keeps the names typed before
                // recreation.
                controller = (TenantInfoControllerOperations<TenantInfoViewOperations>) controllerObject;
            }
        }

        // TenantInfoController reacts by setting the next button state from the stored name.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saved after super.onDestroy so the next instance reuses the controller and its data;
        // nulling the field stops text watchers from forwarding afterwards.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public void showAgreementActivity(final RegistrationData registrationData) {
        // When the flavour_moe string resource reads "NVS", a fixed PDF address is opened in an
        // external viewer instead of the in-app agreement screen.
        if ("NVS".equals(getString(R.string.flavour_moe))) {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://my.mosenergosbyt.ru/mediacontent/SubscriptionsOfferMes.pdf"));
            startActivity(intent);
        } else {
            AgreementActivity.open(this, registrationData);
        }
    }

    @Override
    public void setNextButtonEnabled(final boolean enabled) {
        nextButton.setEnabled(enabled);
        // The licence text shows only while next is enabled, so it appears together with a valid
        // name.
        licenseTextView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void confirm(final RegistrationData registrationData) {
        ConfirmCodeRegistrationActivity.openScreen(this, registrationData);
    }

    protected String getToolbarTitle() {
        return getString(R.string.registration);
    }

    private void initViews() {
        firstName = findViewById(R.id.first_name);
        lastName = findViewById(R.id.last_name);
        patronymicName = findViewById(R.id.patronymic);
        nextButton = findViewById(R.id.next_button);
        licenseTextView = findViewById(R.id.license);
    }

    private void bindViews() {
        lastName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    controller.setLastName(s.toString());
                }
            }
        });
        firstName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    controller.setFirstName(s.toString());
                }
            }
        });
        patronymicName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    controller.setPatronymicName(s.toString());
                }
            }
        });
        patronymicName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done on the middle-name field acts like next only when the button is enabled;
                // otherwise returning false leaves the default keyboard handling.
                if (nextButton.isEnabled()) {
                    controller.nextClicked();
                    return true;
                }
            }
            return false;
        });
        nextButton.setOnClickListener(view -> controller.nextClicked());

        // The link colour int is inserted as its decimal string into the personal_data_agreement
        // text, which is then parsed as HTML.
        final int linkColor = ContextCompat.getColor(this, R.color.on_bkg_link);
        licenseTextView.setText(Html.fromHtml(getString(R.string.personal_data_agreement,
                String.valueOf(linkColor))));
        // Taps go through the controller, which calls showAgreementActivity back on this view.
        licenseTextView.setOnClickListener(view -> controller.licenseClicked());
    }

    @Override
    public int getLayoutId() {
        // initViews finds its fields in this layout after super.onCreate.
        return R.layout.activity_tenant_registration;
    }
}
