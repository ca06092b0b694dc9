/*
 * Shows a screen whose single button opens the system-service info screen for the verification
 * service, with the title taken from the fragment arguments. On view creation it creates a
 * MainController only if none is held, attaches itself as the view, then finds and binds the
 * button. On detach it releases the controller and clears the field, so the next view creation
 * builds a fresh one.
 */
package ru.velrefen.screens.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.screens.base.PlaceholderFragment;

public class VerifyProfileFragment extends PlaceholderFragment implements MVC.ViewOperations {

    public static final String ARG_SCREEN_TITLE = "ARG_SCREEN_TITLE";

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public String getTitle() {
        // The fragment must be created with an arguments bundle; without one getArguments()
        // returns null and this call throws.
        return getArguments().getString(ARG_SCREEN_TITLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_verify_user;
    }

    @Override
    public int getMenuId() {
        return R.menu.empty_menu;
    }

    private MVC.ControllerOperations<MVC.ViewOperations> controller;

    private View verifyButton;

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View view) {
        if (controller == null) {
            controller = new MainController<>();
        }
        // The flag is true only when the fragment is being re-created from saved state.
        controller.onTakeView(this, savedInstanceState != null);

        // The button is looked up before bindViews, which sets its click listener.
        initViews(view);
        bindViews();
    }

    private void initViews(View view) {
        verifyButton = view.findViewById(R.id.verify);
    }

    private void bindViews() {
        // The source string is passed unchanged to ScreensHelper along with the current main
        // activity.
        verifyButton.setOnClickListener(v -> ScreensHelper.openSystemServiceInfoScreen(getString(R.string.verification_service), getMainActivity(), "SOURCE_OTHERS"));
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The null check covers a detach when onCreateViewCustom never ran or the controller was
        // already released.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }
}
