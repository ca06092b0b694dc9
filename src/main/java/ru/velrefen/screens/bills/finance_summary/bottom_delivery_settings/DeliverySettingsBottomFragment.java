/*
 * Bottom fragment for receipt delivery settings. It creates a DeliverySettingsBottomController
 * from the configuration item stored in its arguments and wires the post and email buttons, the
 * email input and the save button to it. It also implements the view operations the controller
 * calls back. An email save opens EmailAgreementActivity, and an OK result is forwarded to the
 * controller. A finished save is reported to a parent fragment or activity that implements
 * OnSaveSettingListener. The controller is released on detach.
 */
package ru.velrefen.screens.bills.finance_summary.bottom_delivery_settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.databinding.WidgetBottomDeliverySettingsBinding;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.bills.finance_summary.email_agreement.EmailAgreementActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

public class DeliverySettingsBottomFragment extends AppFragment implements DeliverySettingsBottomViewOperations {

    private static final String ARG_ADDRESS = "DeliverySettingsBottomFragment.ARG_ADDRESS";

    private WidgetBottomDeliverySettingsBinding binding;

    private DeliverySettingsBottomControllerOperations<DeliverySettingsBottomViewOperations> controller;

    /**
     * To be informed of a finished save, the parent fragment or the host activity implements this.
     */
    public interface OnSaveSettingListener {
        void onSettingsSaved();
    }

    /**
     * Must be called before the view is created, because onCreateViewCustom reads the item back
     * from the arguments.
     */
    public void setConfigurationItem(final ConfigurationItem configurationItem) {
        Bundle args = getArguments();
        // Reuses the existing arguments bundle, so other arguments already stored are kept.
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable(ARG_ADDRESS, configurationItem);
        setArguments(args);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState, final View view) {
        bindViews();

        // The controller is created only when missing. After onDetach sets it to null, the next
        // attach builds a fresh one from the arguments.
        if (controller == null) {
            controller = new DeliverySettingsBottomController<>(getArguments().getParcelable(ARG_ADDRESS));
        }

        // A non-null saved state tells the controller that the view is being recreated.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public View getLayoutView(final LayoutInflater inflater, final ViewGroup container) {
        binding = WidgetBottomDeliverySettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSettingsSaved() {
        // The parent fragment is checked before the activity. If neither implements the listener,
        // the save is not reported.
        if (getParentFragment() != null && getParentFragment() instanceof OnSaveSettingListener) {
            ((OnSaveSettingListener) getParentFragment()).onSettingsSaved();
        } else if (getActivity() != null && getActivity() instanceof OnSaveSettingListener) {
            ((OnSaveSettingListener) getActivity()).onSettingsSaved();
        }
    }

    @Override
    public void showEmailAgreement(ConfigurationItem configurationItem, final String email) {
        Intent emailAgreementIntent = new Intent(getActivity(), EmailAgreementActivity.class);
        // The extras keys are written out as strings here and must match what
        // EmailAgreementActivity reads.
        emailAgreementIntent.putExtra("EmailAgreementActivity.EXTRA_ADDRESS", configurationItem);
        emailAgreementIntent.putExtra("EmailAgreementActivity.EXTRA_EMAIL", email);
        // Request code CODE_EMAIL_AGREEMENT must match the check in onActivityResult.
        startActivityForResult(emailAgreementIntent, RequestCodes.CODE_EMAIL_AGREEMENT);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK counts as agreement. A cancelled agreement leaves the settings unsaved,
        // and other request codes go to the superclass.
        if (requestCode == RequestCodes.CODE_EMAIL_AGREEMENT) {
            if (resultCode == Activity.RESULT_OK) {
                controller.agreementAccepted();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (controller != null) {
            // onLossView is called before the reference is cleared, so the controller stops
            // calling back into this fragment.
            controller.onLossView();
            controller = null;
        }
    }

    private void bindViews() {
        binding.deliveryByPostButton.setOnClickListener(view -> controller.setReceiveReceiptByMail(true));
        binding.deliveryByEmailButton.setOnClickListener(view -> controller.setReceiveReceiptByMail(false));
        binding.deliverEmailInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                // The text watcher can fire while the controller is null, such as after detach, so
                // it checks before forwarding.
                if (controller != null) {
                    controller.setEmail(charSequence.toString());
                }
            }
        });
        binding.saveButton.setOnClickListener(view -> controller.saveSettings());
    }

    @Override
    public void showSetting(final boolean receiveReceiptByMail) {
        binding.deliveryByPostButton.setChecked(receiveReceiptByMail);
        binding.deliveryByEmailButton.setChecked(!receiveReceiptByMail);
        // The email input is shown only in email mode.
        binding.deliverEmailLayout.setVisibility(receiveReceiptByMail ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showEmail(final String email) {
        binding.deliverEmailInput.setText(email);
    }

    @Override
    public void showEmailInputError() {
        // An error disables save, and hideEmailInputError turns it back on. This keeps an invalid
        // address in email mode from being saved.
        binding.deliverEmailLayout.setError(getString(R.string.email_error));
        binding.saveButton.setEnabled(false);
    }

    @Override
    public void hideEmailInputError() {
        binding.deliverEmailLayout.setErrorEnabled(false);
        binding.saveButton.setEnabled(true);
    }
}
