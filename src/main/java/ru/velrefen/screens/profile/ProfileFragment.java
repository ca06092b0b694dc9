/*
 * Profile screen: shows the user's name, phone and email, a pending unconfirmed email,
 * configuration items, the push notification state and the Esia link state. ProfileController
 * drives it through ProfileViewOperations: clicks go to the controller, which calls back the show
 * methods here. The controller outlives detach by being stored in a StateSaver under
 * CONTROLLER_KEY and taken back in onCreateViewCustom. Name, phone and email editing happens in
 * child fragments placed in a sliding-up panel. Results from adding an account and from Esia login
 * return through onActivityResult, and logout through the YesNoDialog callback.
 */
package ru.velrefen.screens.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;
import java.util.Objects;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.databinding.FragmentProfileBinding;
import ru.velrefen.dialogs.InfoDialogFragment;
import ru.velrefen.dialogs.YesNoDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.user.User;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.addpersonalaccount.AddPersonalAccountActivity;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.esialogin.EsiaLoginActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.newregistration.onboarding.OnBoardingActivity;
import ru.velrefen.screens.newregistration.phone.PhoneActivity;
import ru.velrefen.screens.profile.edit.OnUserDataChangedListener;
import ru.velrefen.screens.profile.edit.email.EditEmailFragment;
import ru.velrefen.screens.profile.edit.phone.EditPhoneFragment;
import ru.velrefen.screens.profile.edit.username.EditUserNameFragment;
import ru.velrefen.utils.UtilsForPhoneNumber;

public class ProfileFragment extends PlaceholderFragment implements ProfileViewOperations, OnUserDataChangedListener,
        YesNoDialog.DialogOkListener, OnSlidingLayoutListener {

    /**
     * Boxed codes; comparisons with the int requestCode in onActivityResult unbox them.
     */
    private static final Integer REQUEST_ADD_ACCOUNT = 123;
    private static final Integer REQUEST_ESIA = 567;

    private StateSaver<ProfileController<ProfileViewOperations>> stateSaver;
    public static final String CONTROLLER_KEY = "ProfileFragment";
    private ProfileController<ProfileViewOperations> controller;
    private FragmentProfileBinding binding;

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View view) {
        // Backed by the activity's fragment manager rather than this fragment's, so a controller
        // stored in onDetach can be found again when the view is created anew.
        stateSaver = new StateSaver<>(requireActivity().getSupportFragmentManager());
        boolean isControllerRestored = false;
        if (controller == null) {
            // пробуем взять контроллер из StateSaver-а
            controller = stateSaver.get(CONTROLLER_KEY);
            if (controller == null) {
                // значит не вышло - создаем контроллер с нуля
                controller = new ProfileController<>();
            } else {
                // значит контроллер извлечен
                isControllerRestored = true;
            }
        } else {
            // контроллер уже был
            isControllerRestored = true;
        }
        // отдаем view, он будет связан с контроллером
        controller.onTakeView(this, isControllerRestored || savedInstanceState != null);
        AnalyticsHelper.sendScreenEvent("Мой профиль");
        // Reads binding, which getLayoutView creates, and the controller assigned above, so it
        // must come after both.
        bindViews();
    }

    private void bindViews() {
        setSettingsNotification();
        binding.viewEsia.setVisibility(controller.isShowEsia() ? View.VISIBLE : View.GONE);
        // стартовое состояние, с каким появится сворачиваемая панелька, в данном случае HIDDEN -
        // скрытое, панелькть полностью ушла за нижнюю границу экрана, то есть скрыта
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Hides the soft keyboard on every panel state change, including when an edit form is
        // dismissed.
        binding.slidingLayout.setChangeStateListener(p -> InputsHelper.hideKeyboard(requireActivity()));

        binding.logoutButton.setOnClickListener(v -> {
            // This fragment is the dialog target, so its OK comes back to onOkClicked with
            // CODE_LOGOUT_QUESTION.
            YesNoDialog.open(ProfileFragment.this, App.getContext().getString(R.string.logout_question), App.getContext().getString(R.string.yes),
                    App.getContext().getString(R.string.no), RequestCodes.CODE_LOGOUT_QUESTION);
        });
        binding.addPersonalAccount.setOnClickListener(v -> controller.addPersonalAccountButtonClicked());

        binding.editUserNameButton.setOnClickListener(v -> controller.editUserNameButtonClicked());
        binding.editPhoneButton.setOnClickListener(v -> controller.editPhoneButtonClicked());
        binding.editEmailButton.setOnClickListener(v -> controller.editEmailButtonClicked());

        // Only hides the edit buttons. Their click listeners stay set above.
        if (!LocalRepository.getInstance().isEditProfileAvailable()) {
            binding.editEmailButton.setVisibility(View.GONE);
            binding.editPhoneButton.setVisibility(View.GONE);
            binding.editUserNameButton.setVisibility(View.GONE);
        }

        binding.repeatEmail.setOnClickListener(v -> controller.repeatLinkToEmail());
        binding.cancelEmail.setOnClickListener(v -> controller.cancelUnapprovedEmail());
    }

    /* Отображение пуш уведомлений*/
    private void setSettingsNotification() {
        // The push settings block is shown only when controller.isMoe() is true. The button
        // listener is set either way.
        binding.viewSettingsPush.setVisibility(controller.isMoe() ? View.VISIBLE : View.GONE);

        binding.btnSettings.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    // On API 26 (O) and up the package goes in the platform's EXTRA_APP_PACKAGE
                    // extra. Below that it goes in "app_package" plus the app uid in "app_uid".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
                    } else {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", requireContext().getPackageName());
                        intent.putExtra("app_uid", requireContext().getApplicationInfo().uid);
                    }
                    requireContext().startActivity(intent);
                }
        );
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDetach() {
        super.onDetach();
        // Null after a previous detach has already saved it. Clearing the field makes the next
        // onCreateViewCustom fetch the saved controller from stateSaver and mark it restored.
        if (controller != null) {
            controller.onLossView();
            // сохраняем контроллер в сейвер
            stateSaver.put(CONTROLLER_KEY, controller);
            controller = null;
        }
    }

    @Override
    public View getLayoutView(final LayoutInflater inflater, final ViewGroup container) {
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return getString(R.string.my_profile);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity = getMainActivity();
        // Throws NullPointerException when getMainActivity() yields null, so the fragment must be
        // hosted where that call returns an activity.
        Objects.requireNonNull(mainActivity).updateBackItem(this);
        // Reloads user data on every resume, so changes made on other screens show up here.
        controller.updateUserInfo();
        // Checked on each resume, so coming back from the system notification settings opened by
        // btnSettings swaps the on and off groups.
        if (isNotificationEnabled(requireActivity().getApplicationContext())) {
            binding.groupPushOn.setVisibility(View.VISIBLE);
            binding.groupPushOff.setVisibility(View.GONE);
        } else {
            binding.groupPushOn.setVisibility(View.GONE);
            binding.groupPushOff.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void showUserInfo(final User user) {
        binding.userName.setText(user.getFullName());
        binding.phone.setText(UtilsForPhoneNumber.getInternationalPhone(user.getMainPhone(), requireContext()));
        // TextUtils.isEmpty treats both null and "" as empty, and either case shows the
        // placeholder string.
        binding.email.setText(TextUtils.isEmpty(user.getMainEmail()) ? getString(R.string.profile_email_empty) : user.getMainEmail());

        // The unconfirmed-email row is visible only when a new email is pending. The text is
        // formatted even when the row is hidden.
        binding.unapprovedEmailLayout.setVisibility(TextUtils.isEmpty(user.getNewNotConfirmedEmail()) ? View.GONE : View.VISIBLE);
        setUnapprovedEmailText(user);
    }

    @Override
    public void showConfigurationItemsInfo(final ConfigurationItemsList configurationItems, final ConfigurationItem baseConfigurationItem) {
        // A null or empty list hides the section and returns before any rows are rebuilt.
        if (configurationItems.getConfigurationItems() == null || configurationItems.getConfigurationItems().isEmpty()) {
            binding.itemsLayout.setVisibility(View.GONE);
            return;
        }
        binding.itemsLayout.setVisibility(View.VISIBLE);
        showConfigurationItem(configurationItems.getConfigurationItems(), baseConfigurationItem);

    }

    private void setUnapprovedEmailText(User user) {
        if (controller.isMoe()) {
            // The isMoe variant parses the formatted string as HTML. The other variant shows it as
            // plain text.
            binding.unapprovedEmail.setText(Html.fromHtml(getString(R.string.profile_unapproved_email_description, user.getNewNotConfirmedEmail())));
        } else {
            binding.unapprovedEmail.setText(getString(R.string.profile_unapproved_email_description, user.getNewNotConfirmedEmail()));
        }
    }

    @SuppressWarnings("unchecked")
    private void showConfigurationItem(final List<ConfigurationItem> configurationItems, final ConfigurationItem baseConfigurationItem) {
        // Returns without clearing, so rows from an earlier call stay on screen.
        if (configurationItems == null || baseConfigurationItem == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        ViewGroup layoutItems = binding.itemsLayout.findViewById(R.id.items_parent);
        // Cleared first, so repeated calls from the controller do not duplicate rows.
        layoutItems.removeAllViews();
        for (ConfigurationItem item : configurationItems) {
            View userItemView = inflater.inflate(R.layout.item_user_item, null);
            if (item.getAddress() != null) {
                String address = item.getAddress().getLocation();
                // Each check compares one flavour resource string with "NVS". More than one match
                // applies each matching helper in turn.
                if ("NVS".equals(userItemView.getContext().getString(R.string.flavour_las))) {
                    address = StringsHelper.getLasAddress(StringsHelper.getLasAddress(address));
                }
                if ("NVS".equals(userItemView.getContext().getString(R.string.flavour_meta))) {
                    address = StringsHelper.getMetaAddress(address);
                }
                if ("NVS".equals(userItemView.getContext().getString(R.string.flavour_sajva))) {
                    address = StringsHelper.getSajvaAddress(address);
                }
                ((TextView) userItemView.findViewById(R.id.item_address)).setText(address);
            }
            ((TextView) userItemView.findViewById(R.id.item_owner)).setText(item.isOwner() ? R.string.user_item_own : R.string.user_item_rent);
            // Only the row whose id equals the base item's id shows the "basic" marker.
            userItemView.findViewById(R.id.item_basic).setVisibility(item.getId() == baseConfigurationItem.getId() ? View.VISIBLE : View.GONE);
            // Inserting at index 0 reverses the list order: items A, B, C appear as C, B, A.
            layoutItems.addView(userItemView, 0);
        }
    }

    @Override
    public void showSuccessRepeatSendEmail() {
        InfoDialogFragment.getInstance(null, getString(R.string.profile_email_repeat_send_success), R.string.button_close).show(requireActivity().getSupportFragmentManager(), "info_dialog");
    }

    @Override
    public void addPersonalAccount() {
        Intent intent = new Intent(getActivity(), AddPersonalAccountActivity.class);
        startActivityForResult(intent, REQUEST_ADD_ACCOUNT);
    }

    @Override
    public void setVisibilityAddAccount(Boolean visible) {
        // The Boolean is unboxed here, so null throws NullPointerException.
        if (visible) {
            binding.addPersonalAccount.setVisibility(View.VISIBLE);
        } else {
            binding.addPersonalAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUnbindEsia() {
        // In this state btnEsia starts EsiaLoginActivity, the unbind button is hidden, and the
        // login result goes to bindEsia in onActivityResult.
        binding.tvEsia.setText(getString(R.string.esia_unbind));
        binding.btnUnbind.setVisibility(View.GONE);
        binding.btnEsia.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EsiaLoginActivity.class);
            startActivityForResult(intent, REQUEST_ESIA);
        });
    }

    @Override
    public void showBindEsia() {
        binding.tvEsia.setText(getString(R.string.esia_bind));
        // Clears the login click from showUnbindEsia, so btnEsia does nothing. Unlinking goes
        // through btnUnbind and its confirmation dialog.
        binding.btnEsia.setOnClickListener(null);
        binding.btnUnbind.setVisibility(View.VISIBLE);
        binding.btnUnbind.setOnClickListener(v -> showAlertDialogUnbindEsia());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD_ACCOUNT) {
                controller.updateUserInfo();
            } else if (requestCode == REQUEST_ESIA) {
                // Expects non-null data on RESULT_OK, carrying "CODE" and "REDIRECT_URL" extras
                // that are passed on unchanged to bindEsia.
                String code = data.getStringExtra("CODE");
                String redirectUrl = data.getStringExtra("REDIRECT_URL");
                controller.bindEsia(code, redirectUrl);
            }
        }
    }

    @Override
    public void hideLoadingDialog() {
        // The progress and content views are toggled together, so exactly one of them is visible.
        binding.progress.setVisibility(View.GONE);
        binding.content.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog() {
        binding.progress.setVisibility(View.VISIBLE);
        binding.content.setVisibility(View.GONE);
    }

    @Override
    public void showEditUserNameDialog(final User cachedUser) {
        // Each edit form replaces whatever fragment occupies sliding_parent, so only one form
        // exists at a time.
        setupFragmentInSlidingLayout(EditUserNameFragment.getInstance(cachedUser));
    }

    @Override
    public void showEditPhoneDialog(final User cachedUser) {
        setupFragmentInSlidingLayout(EditPhoneFragment.getInstance(cachedUser));
    }

    @Override
    public void showEditEmailDialog(final User cachedUser) {
        setupFragmentInSlidingLayout(EditEmailFragment.getInstance(cachedUser));
    }

    @Override
    public void onUserChanged(final User user) {
        // Collapses the panel, not hides it, then reloads the user so the saved change appears.
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        controller.updateUserInfo();
    }


    @Override
    public void onOkClicked(int requestCode) {
        if (requestCode == RequestCodes.CODE_LOGOUT_QUESTION) {
            // The toggles are read before logout clears them.
            boolean phoneEntry = controller.isMoeAuth() || controller.isCommonAuth();
            controller.logout();
            if (phoneEntry) {
                PhoneActivity.open(requireActivity(), true);
            } else {
                OnBoardingActivity.open(requireActivity());
            }
            // Finishes the host activity after starting the next screen, so back does not return
            // to the profile.
            requireActivity().finish();

        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back only to collapse an expanded panel. Returning false lets the caller handle
        // back normally.
        if (binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return true;
        }
        return false;
    }

    @Override
    public void hideLayout() {
        // Unlike back, this hides the panel completely, and does so only when it is expanded.
        if (binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    private void setupFragmentInSlidingLayout(final Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sliding_parent, fragment);
        // commitNow adds the fragment's views synchronously, so drag_panel and scroll exist when
        // looked up on the next lines.
        fragmentTransaction.commitNow();
        binding.slidingLayout.setEnabled(true);
        binding.slidingLayout.setDragView(requireView().findViewById(R.id.drag_panel));
        binding.slidingLayout.setScrollableView(requireView().findViewById(R.id.scroll));
        // Expanding the panel is what shows the form. The starting state set in bindViews is
        // HIDDEN.
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }


    /* Показ диалога на кнопку отвязать профиль ESIA */
    public void showAlertDialogUnbindEsia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_done_cancel, null);
        builder.setView(dialogView);

        TextView alertText = dialogView.findViewById(R.id.text);
        alertText.setText(getString(R.string.question_unbind_profile));

        Button yesBtn = dialogView.findViewById(R.id.yes_button);
        yesBtn.setText(getString(R.string.unbind_profile));

        View noBtn = dialogView.findViewById(R.id.no_button);

        // Created before the listeners so both lambdas can capture alertDialog and dismiss it.
        AlertDialog alertDialog = builder.create();

        yesBtn.setOnClickListener(v -> {
            // Unlinks first and then dismisses. The controller is expected to report the new state
            // through showUnbindEsia or showBindEsia.
            controller.unbindEsia();
            alertDialog.dismiss();
        });

        noBtn.setOnClickListener(v -> alertDialog.dismiss());

        alertDialog.show();
    }

    /* Включены ли уведомления */
    public static boolean isNotificationEnabled(Context context) {
        // Checks only the app-wide notification switch, not individual channels.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
