/*
 * Bottom panel for changing the user's phone number. getInstance stores the User in the arguments,
 * and onCreateViewCustom builds an EditPhoneController from it and attaches, which fills the field
 * and sets the send button. Text edits are run through the phone-number helpers and pushed to the
 * controller; send starts the update, and on success the confirm-code activity is launched for
 * RC_CONFIRM. An OK result makes the controller call closeScreenWithSuccess, which passes the user
 * to the parent fragment. The controller is released on detach or destroy, whichever comes first.
 */
package ru.velrefen.screens.profile.edit.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.velrefen.databinding.WidgetBottomEditPhoneBinding;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.user.User;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.login.confirm_code.ConfirmCodeForUpdatePhoneActivity;
import ru.velrefen.screens.profile.OnSlidingLayoutListener;
import ru.velrefen.screens.profile.edit.OnUserDataChangedListener;
import ru.velrefen.utils.UtilsForPhoneNumber;
import ru.velrefen.widgets.SimpleTextWatcher;

public class EditPhoneFragment extends AppFragment implements EditPhoneViewOperations {

    public static final String ARGS_USER = "ARGS_USER";
    /**
     * Request code that onActivityResult matches to recognise the confirm-code result.
     */
    public static final int RC_CONFIRM = 567;

    private WidgetBottomEditPhoneBinding binding;

    private EditPhoneController<EditPhoneViewOperations> controller;

    public static EditPhoneFragment getInstance(final User user) {
        final Bundle args = new Bundle();
        args.putParcelable(ARGS_USER, user);
        final EditPhoneFragment fragment = new EditPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The binding is assigned here and every other method reads it, so this must run before
        // them.
        binding = WidgetBottomEditPhoneBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View view) {
        // The controller survives view re-creation while the fragment holds it and is released
        // only in detachViewInController.
        if (controller == null) {
            controller = new EditPhoneController<>(getArguments().getParcelable(ARGS_USER));
        }
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.phoneEnter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                super.onTextChanged(s, start, before, count);

                // Edits arriving after the controller is released are ignored.
                if (controller != null) {
                    UtilsForPhoneNumber.setPhoneNumberTextWatched(s, count, binding.phoneEnter, requireContext());
                    UtilsForPhoneNumber.checkPhoneNumber(binding.phoneEnter);
                    // The number given to setPhone is read from the field as it stands after the
                    // two helper calls above, not from the raw typed text.
                    controller.setPhone(UtilsForPhoneNumber.getPhoneNumber(binding.phoneEnter.getText().toString()));
                }
            }
        });

        binding.sendButton.setOnClickListener(button -> controller.sendClicked());
        binding.cancelButton.setOnClickListener(v -> {
            // Cancel does nothing unless the parent fragment implements OnSlidingLayoutListener.
            if (getParentFragment() != null  && getParentFragment() instanceof OnSlidingLayoutListener) {
                ((OnSlidingLayoutListener) getParentFragment()).hideLayout();
            }
        });
    }

    @Override
    public void setNextButtonEnabled(final boolean isEnable) {
        binding.sendButton.setEnabled(isEnable);
    }

    @Override
    public void showUserPhone(final String phone) {
        // The stored phone is converted to international form before display.
        binding.phoneEnter.setText(UtilsForPhoneNumber.getInternationalPhone(
                phone,
                requireContext()
        ));
    }

    @Override
    public void moveToConfirmCode(final RegistrationData data) {
        startActivityForResult(ConfirmCodeForUpdatePhoneActivity.Companion.getIntent(requireContext(), data), RC_CONFIRM);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Both checks must hold; a cancelled confirmation or any other request code goes to super
        // and leaves this panel open.
        if (Activity.RESULT_OK == resultCode && RC_CONFIRM == requestCode) {
            controller.codeWasConfirmed();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void closeScreenWithSuccess(final User user) {
        // The confirmed user reaches the parent only when it implements OnUserDataChangedListener;
        // otherwise the success is not passed on.
        if (getParentFragment() != null  && getParentFragment() instanceof OnUserDataChangedListener) {
            ((OnUserDataChangedListener) getParentFragment()).onUserChanged(user);
        }
    }

    @Override
    public void onDetach() {
        // Called from both onDetach and onDestroy; the first call releases the controller and the
        // second finds null.
        detachViewInController();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        detachViewInController();
        super.onDestroy();
    }

    private void detachViewInController() {
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }
}
