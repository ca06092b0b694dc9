/*
 * Bottom panel for editing last, first and middle names. getInstance stores the User in the
 * arguments; onCreateViewCustom binds listeners, then builds an EditUserNameController and
 * attaches, which fills the fields through showUserInfo. Each field's edits go to the controller,
 * and the save button or Done on the middle-name field submits. On success showUserNameUpdated
 * passes the changed user to the parent fragment, and cancel asks the parent to hide the panel.
 * The controller is released on detach or destroy, whichever comes first.
 */
package ru.velrefen.screens.profile.edit.username;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import ru.velrefen.databinding.WidgetBottomEditUserNameBinding;
import ru.velrefen.repository.models.user.User;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.profile.OnSlidingLayoutListener;
import ru.velrefen.screens.profile.edit.OnUserDataChangedListener;
import ru.velrefen.widgets.SimpleTextWatcher;

public class EditUserNameFragment extends AppFragment implements EditUserNameViewOperations {

    public static final String ARG_USER = "ARG_USER";

    private WidgetBottomEditUserNameBinding binding;

    private EditUserNameControllerOperations<EditUserNameViewOperations> controller;

    public static EditUserNameFragment getInstance(final User user) {
        final Bundle args = new Bundle();
        args.putParcelable(ARG_USER, user);

        final EditUserNameFragment fragment = new EditUserNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean clearStackBeforeOpen() { return false; }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        binding = WidgetBottomEditUserNameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View view) {
        // Watchers are added before onTakeView, and the controller field is assigned first, so the
        // setText calls in showUserInfo pass through the watchers and write the same values back
        // into the cached user.
        bindViews();

        if (controller == null) {
            controller = new EditUserNameController<>(getArguments().getParcelable(ARG_USER));
        }
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Released here and again in onDestroy; the second call finds null and does nothing.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void showUserInfo(final User cachedUserInfo) {
        // Each setText fires the matching watcher, which forwards the value to the controller.
        binding.lastName.setText(cachedUserInfo.getLastName());
        binding.firstName.setText(cachedUserInfo.getFirstName());
        binding.patronymicName.setText(cachedUserInfo.getMiddleName());
    }

    @Override
    public void setNextButtonEnabled(final boolean isEnable) {
        binding.saveButton.setEnabled(isEnable);
    }

    @Override
    public void showUserNameUpdated(final User changedUser) {
        // The saved user reaches the parent only when it implements OnUserDataChangedListener.
        if (getParentFragment() != null  && getParentFragment() instanceof OnUserDataChangedListener) {
            ((OnUserDataChangedListener) getParentFragment()).onUserChanged(changedUser);
        }
    }

    private void bindViews() {
        binding.lastName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Text changes after the controller is released are ignored.
                if (controller != null) {
                    controller.setLastName(s.toString());
                }
            }
        });

        binding.firstName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) {
                    controller.setFirstName(s.toString());
                }
            }
        });

        binding.patronymicName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) {
                    controller.setPatronymicName(s.toString());
                }
            }
        });

        // Done submits only while save is enabled, i.e. when the name was valid at the last first
        // or last name update; returning true consumes the action, and any other action returns
        // false for default handling.
        binding.patronymicName.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_DONE == actionId && binding.saveButton.isEnabled()) {
                controller.nextClicked();
                return true;
            }

            return false;
        });

        binding.saveButton.setOnClickListener(v -> controller.nextClicked());
        binding.cancelButton.setOnClickListener(v -> {
            // Cancel does nothing unless the parent fragment implements OnSlidingLayoutListener.
            if (getParentFragment() != null  && getParentFragment() instanceof OnSlidingLayoutListener) {
                ((OnSlidingLayoutListener) getParentFragment()).hideLayout();
            }
        });
    }
}
