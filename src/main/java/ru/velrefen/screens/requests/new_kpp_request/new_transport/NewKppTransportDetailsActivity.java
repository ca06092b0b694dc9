/*
 * Second step of adding a transport: the firm, color, driver and optional email for the Transport
 * received from the first step. Each field's watcher forwards its text to a controller kept in
 * StateSaver across recreation. The controller uses the view methods below to fill the fields,
 * show the banned warning and set the button. Continue returns the controller's Transport to the
 * first step with RESULT_OK once the firm passes checkCorrectField.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_transport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

public class NewKppTransportDetailsActivity extends AppActivity implements NewKppTransportDetailsViewOperations {

    public static final String TAG = NewKppTransportDetailsActivity.class.getCanonicalName();
    private StateSaver<NewKppTransportDetailsControllerOperations<NewKppTransportDetailsViewOperations>> stateSaver;
    private NewKppTransportDetailsControllerOperations<NewKppTransportDetailsViewOperations> controller;
    private Button continueButton;
    private TextView transportError;
    private TextView transportBannedAlertView;
    private TextInputLayout firmInput;
    private TextInputLayout colorInput;
    private TextInputLayout driverInput;
    private TextInputLayout emailInput;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firmInput = findViewById(R.id.firm_layout);
        transportBannedAlertView = findViewById(R.id.transport_banned);
        colorInput = findViewById(R.id.color_layout);
        driverInput = findViewById(R.id.driver_layout);
        emailInput = findViewById(R.id.email_layout);
        transportError = findViewById(R.id.transport_error);
        continueButton = findViewById(R.id.continue_button);

        // The transport may be absent; the toolbar then keeps its default title, and the
        // controller is given null.
        Transport transport = getIntent().getParcelableExtra(NewKppTransportActivity.EXTRA_TRANSPORT);
        if (transport != null)
            setToolbarTitle(getString(R.string.kpp_screen_add_transport_details_title, transport.getNumber()));

        continueButton.setOnClickListener((view) -> {
            // The controller is null only after onDestroy, and a click at that point is ignored.
            if (controller != null && checkCorrectField()) {
                Intent intent = new Intent();
                intent.putExtra(NewKppTransportActivity.EXTRA_TRANSPORT, controller.getTransport());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        firmInput.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) controller.onFirmChanged(s.toString());
                // Any edit to the firm hides the error that checkCorrectField showed.
                transportError.setVisibility(View.GONE);
            }
        });
        colorInput.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) controller.onColorChanged(s.toString());
            }
        });
        driverInput.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) controller.onDriverChanged(s.toString());
            }
        });
        Service service = getIntent().getParcelableExtra(NewKppTransportActivity.EXTRA_SERVICE);
        // Without a Service, or with guest notifications off, the email field is hidden, but its
        // watcher still runs when text is set.
        emailInput.setVisibility(service != null && service.isNewPassNotificationToGuestEnable() ? View.VISIBLE : View.GONE);
        emailInput.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) controller.onEmailChanged(s.toString());
                // A non-empty email is checked against the platform's email pattern on every
                // change; an empty one turns the error off.
                if (s.length() > 0) {
                    Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                    boolean isEmailValid = emailPattern.matcher(s).matches();

                    String errorStr = App.getContext().getResources().getString(R.string.email_format_error);
                    emailInput.setError(isEmailValid ? null : errorStr);
                } else {
                    emailInput.setErrorEnabled(false);
                }
            }
        });

        stateSaver = new StateSaver<>(getSupportFragmentManager());
        // A kept controller is reused after recreation; otherwise a new one is made.
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new NewKppTransportDetailsController<>();
            }
        }
        controller.onTakeView(this, savedInstanceState != null);
        // Called after onTakeView on every creation, including when the controller was kept, with
        // the transport from the intent.
        controller.setTransportInfo(transport);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_new_kpp_transport_details;
    }

    @Override
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_forced;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void updateContinueButton(final boolean enable) {
        continueButton.setEnabled(enable);
    }

    @Override
    public void showBannedError(final boolean isBanned) {
        transportBannedAlertView.setVisibility(isBanned ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNewTransportInfo(final Transport newTransport) {
        // An id marks a transport that already exists: its firm and color are locked, its color
        // row is hidden when it has no color, and the button reads continue instead of add. Each
        // setText fires the watchers above, so the values are also passed back to the controller.
        if (newTransport != null) {
            firmInput.getEditText().setText(newTransport.getFirm());
            firmInput.getEditText().setEnabled(newTransport.getId() == null);
            firmInput.getEditText().setFocusable(newTransport.getId() == null);
            firmInput.getEditText().setFocusableInTouchMode(newTransport.getId() == null);
            colorInput.getEditText().setText(newTransport.getColor());
            colorInput.getEditText().setEnabled(newTransport.getId() == null);
            colorInput.getEditText().setFocusable(newTransport.getId() == null);
            colorInput.getEditText().setFocusableInTouchMode(newTransport.getId() == null);
            colorInput.setVisibility(newTransport.getId() != null && TextUtils.isEmpty(newTransport.getColor()) ? View.GONE : View.VISIBLE);
            transportBannedAlertView.setVisibility(newTransport.isInBlackList() ? View.VISIBLE : View.GONE);
            driverInput.getEditText().setText(newTransport.getDriverName());
            emailInput.getEditText().setText(newTransport.getEmail());
            showBannedError(newTransport.isInBlackList());
            continueButton.setText(newTransport.getId() == null ? R.string.button_add : R.string.button_continue);
        }
    }

    /**
     * Refuses an empty firm or one that starts with a space, such as " abc", and shows the
     * empty-field message in transportError. Other text, such as "abc ", passes.
     */
    private boolean checkCorrectField() {
        String firm = firmInput.getEditText().getText().toString();
        if (firm.length() == 0 || firm
                .length() != 0 && firm
                .toCharArray()[0] == ' ') {
            transportError.setText(getString(R.string.empty_field));
            transportError.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }
}
