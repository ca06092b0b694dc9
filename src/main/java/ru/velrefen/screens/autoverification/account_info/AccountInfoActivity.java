/*
 * Runs the registration form step where the user enters an account number, a payment sum and a
 * receipt month. The activity acts only as the view: text edits, clicks and picker choices are
 * forwarded to a controller, which answers through the AccountInfoViewOperations methods
 * implemented here. The controller is built from the intent extras once, stored in a StateSaver
 * under TAG in onDestroy and fetched back in onCreate, so entered data survives recreation. A
 * bottom sliding panel hosts either the month picker or the account list, and their selections
 * come back through the listener methods, which hide the panel again.
 */
package ru.velrefen.screens.autoverification.account_info;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.databinding.ActivityAccountInfoBinding;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.AisAccount;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.autoverification.accounts.AisAccountsBottomFragment;
import ru.velrefen.screens.autoverification.tenant_info.TenantInfoActivity;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.bottom_month_picker.MonthPickerBottomFragment;
import ru.velrefen.screens.login.add_address_request_form.AddAddressRequestFormActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

public class AccountInfoActivity extends AppActivity implements AccountInfoViewOperations, YesNoExtendedDialog.ActionListener,
        MonthPickerBottomFragment.OnMonthClickListener, AisAccountsBottomFragment.AccountSelectedListener {

    /**
     * Key under which the controller is stored in and fetched from the StateSaver.
     */
    public static final String TAG = AccountInfoActivity.class.getName();
    public static final String EXTRA_REGISTRATION_DATA = "AccountInfoActivity.EXTRA_REGISTRATION_DATA";
    public static final String EXTRA_IS_LS_DEFINE_API_URI = "AccountInfoActivity.EXTRA_IS_LS_DEFINE_API_URI";

    public static void open(Context context, RegistrationData registrationData, Boolean isLsDefineApiUri) {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        intent.putExtra(EXTRA_REGISTRATION_DATA, registrationData);
        intent.putExtra(EXTRA_IS_LS_DEFINE_API_URI, isLsDefineApiUri);
        context.startActivity(intent);
    }

    /**
     * Created in getLayoutView; every view access in this class goes through it.
     */
    private ActivityAccountInfoBinding binding;

    /**
     * Set to null in onDestroy, which is why the text watchers check it before use.
     */
    private AccountInfoControllerOperations<AccountInfoViewOperations> controller;
    private StateSaver<AccountInfoControllerOperations<AccountInfoViewOperations>> stateSaver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getToolbarTitle());
        bindViews();

        stateSaver = new StateSaver<>(getSupportFragmentManager());

        // A stored controller is reused so the form keeps its data; only when none is stored is a
        // new one built, with the flag defaulting to false when the extra is absent.
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new AccountInfoController<>(getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA),
                        getIntent().getBooleanExtra(EXTRA_IS_LS_DEFINE_API_URI, false));
            }
        }
        // The second argument is true when the activity is being restored, so the controller can
        // tell a reattach from a first start.
        controller.onTakeView(this, savedInstanceState != null);

        AnalyticsHelper.sendScreenEvent("Автоверификация: ввод л/с и суммы");
    }

    @Override
    public View getLayoutView() {
        binding = ActivityAccountInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stored before the reference is dropped so the next onCreate can fetch the same instance.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first hides an expanded panel; only when the panel is not expanded does it close
        // the screen.
        if (binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        else
            finish();
    }

    @Override
    public void showRegistrationData(RegistrationData registrationData) {
        // Only non-empty values are written, so existing field text is not replaced by blanks.
        if (!TextUtils.isEmpty(registrationData.getManualAccountNumber()))
            binding.account.setText(registrationData.getManualAccountNumber());
        if (registrationData.getSum() != null) {
            // The stored sum is shown with the pattern "0.00".
            binding.sum.setText(StringsHelper.getFormattedPrice(registrationData.getSum(), "0.00", false));
        }
    }

    @Override
    public void showReceiptPeriod(Date date, boolean isPeriodValid) {
        binding.period.setText(DatesHelper.getFormattedMonthWithYear(date));
        // The period hint turns to the alert color when the controller marks the period as
        // invalid.
        binding.periodHint.setTextColor(isPeriodValid ?
                ContextCompat.getColor(App.getContext(), R.color.on_bkg_additional_forced) :
                ContextCompat.getColor(App.getContext(), R.color.alert_main));
    }

    @Override
    public void showAddAddressRequestForm(RegistrationData registrationData) {
        AddAddressRequestFormActivity.open(this, registrationData);
    }

    @Override
    public void showSumWasWrong() {
        // Marks the sum field, reveals the skip button and shows the error status in one step.
        showSumIsWrong();
        showSumWasWrongSkipButton();
        showFormFillingStatus(false, R.string.qr_sum_error);
    }

    @Override
    public void showAccounts(List<AisAccount> accounts) {
        AisAccountsBottomFragment fragment = new AisAccountsBottomFragment();
        fragment.setInfo(accounts);
        setupSlidingLayout(fragment);
    }

    @Override
    public void showDatePicker() {
        MonthPickerBottomFragment fragment = new MonthPickerBottomFragment();
        Calendar calendar = Calendar.getInstance();
        // The picker's earliest month is three months back, for example a current month of June
        // allows March onward.
        calendar.add(Calendar.MONTH, -3);
        fragment.setMinDate(calendar.getTime());
        setupSlidingLayout(fragment);
    }

    @Override
    public void showTenantInfoForm(RegistrationData registrationData) {
        TenantInfoActivity.open(this, registrationData);
    }

    @Override
    public void showNoSumWarning() {
        // CODE_NO_SUM_DIALOG is the request code that onYesClicked and onNoClicked match; the same
        // value must be used in all three places.
        YesNoExtendedDialog.open(getSupportFragmentManager(), R.drawable.ic_no_bills, getString(R.string.no_sum_title),
                getString(R.string.no_sum_subtitle), getString(R.string.no_sum_confirm_button), getString(R.string.no_sum_decline_button), RequestCodes.CODE_NO_SUM_DIALOG);
    }

    @Override
    public void onYesClicked(int requestCode) {
        if (requestCode == RequestCodes.CODE_NO_SUM_DIALOG)
            binding.sum.post(() -> binding.sum.requestFocus());
    }

    @Override
    public void onNoClicked(int requestCode) {
        // Declining means going on without a sum, which the controller handles.
        if (requestCode == RequestCodes.CODE_NO_SUM_DIALOG)
            controller.skipSum();
    }

    protected String getToolbarTitle() {
        return getString(R.string.registration);
    }

    private void bindViews() {
        binding.period.setOnClickListener((v) -> showDatePicker());

        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // The keyboard is hidden on every panel state change so it does not cover the panel.
        binding.slidingLayout.setChangeStateListener(state -> InputsHelper.hideKeyboard(this));

        // The status row stays hidden until showFormFillingStatus makes it visible.
        binding.statusParent.setVisibility(View.GONE);
        binding.sum.setOnFocusChangeListener((v, hasFocus) -> {
            onFocusChange(hasFocus);
            if (hasFocus) {
                // On focus the field is reset to its raw numeric text and a decimal input filter
                // is applied; on blur the filter is removed so later text set from code is not
                // limited.
                binding.sum.setText(getRawSum());
                binding.sum.setFilters(new InputFilter[]{new InputsHelper.DecimalDigitsInputFilter(6, 2)});
            } else {
                binding.sum.setFilters(new InputFilter[0]);
            }
        });

        binding.account.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit is pushed to the controller at once, so it can update the next button
                // and errors as the user types.
                if (controller != null)
                    controller.setAccount(s.toString());
            }
        });

        binding.sum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (controller != null)
                    controller.setSum(getSum());
            }
        });

        binding.nextButton.setOnClickListener(v -> {
            // Current field values are pushed again before nextClicked, so the controller sees the
            // final text even if a watcher ran while the controller was null.
            controller.setAccount(binding.account.getText().toString());
            controller.setSum(getSum());
            controller.nextClicked();
        });
        // The skip button stays hidden until showSumWasWrong reveals it.
        binding.skipButton.setVisibility(View.GONE);
    }

    @Override
    public void setNextButtonEnabled(boolean isEnabled) {
        binding.nextButton.setEnabled(isEnabled);
    }

    @Override
    public void onAccountSelected(AisAccount account) {
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        controller.setAisAccount(account);
    }

    @Override
    public void declineSelectedAccount() {
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Passing null clears the chosen account in the controller.
        controller.setAisAccount(null);
    }

    @Override
    public void showFormFillingStatus(boolean isFilled, int msgRes) {
        binding.statusParent.setVisibility(View.VISIBLE);
        binding.statusIcon.setImageResource(isFilled ? R.drawable.ic_check : R.drawable.ic_alert);
        binding.statusIcon.setColorFilter(ContextCompat.getColor(App.getContext(),
                isFilled ? R.color.on_bkg_main_forced : R.color.alert_main), PorterDuff.Mode.SRC_ATOP);
        binding.status.setText(msgRes);
    }

    @Override
    public void updateErrorFields() {
        //account
        if (TextUtils.isEmpty(binding.account.getText())) {
            // An empty account shows the warning; otherwise the error is turned off, which also
            // removes its space under the field.
            binding.accountLayout.setError(getString(R.string.user_verification_account_warning));
        } else {
            binding.accountLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void onMonthClicked(Date date) {
        controller.setReceiptPeriod(date);
        // The controller gets the month before the panel is hidden.
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    private void showSumIsWrong() {
        binding.sumLayout.setError(getString(R.string.user_verification_sum_hint));
        binding.sumHint.setVisibility(View.GONE);
    }

    private void showSumWasWrongSkipButton() {
        binding.skipButton.setVisibility(View.VISIBLE);
        // The listener is set each time the button is shown, replacing any earlier one.
        binding.skipButton.setOnClickListener(v -> controller.skipClicked());
    }

    /**
     * The sum in kopecks, for example "123.45" gives 12345; 0 when the field is empty or cannot be
     * parsed.
     */
    private Long getSum() {
        String rawSum = getRawSum();
        Long sum = 0L;
        if (!TextUtils.isEmpty(rawSum)) {
            try {
                // Rounding instead of casting keeps exact kopecks: 0.29 * 100 is
                // 28.999999999999996 as a double, which a cast would turn into 28 but round turns
                // into 29.
                sum = Math.round(Double.parseDouble(rawSum) * 100);
            } catch (NumberFormatException ignored) {
            }
        }
        return sum;
    }

    private String getRawSum() {
        // Commas become dots and every other non-digit is dropped, for example "1 234,56" becomes
        // "1234.56"; "1,234.5" becomes "1.234.5", which getSum cannot parse and so treats as 0.
        return binding.sum.getText().toString().replaceAll(",", ".").replaceAll("[^\\d.]", "");
    }

    private void onFocusChange(boolean hasFocus) {
        if (!hasFocus) {
            // Errors are refreshed only when the field loses focus, not while the user types.
            controller.updateErrorFields();
        }
    }

    private void setupSlidingLayout(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace keeps one fragment in the panel, and commitNow makes its views exist before the
        // findViewById calls below look up the drag and scroll views.
        transaction.replace(R.id.sliding_parent, fragment);
        transaction.commitNow();

        binding.slidingLayout.setEnabled(true);
        binding.slidingLayout.setDragView(findViewById(R.id.drag_panel));
        binding.slidingLayout.setScrollableView(findViewById(R.id.scroll));
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void showRegistrationError(String messageError) {
        // When the flavour string equals "NVS" a fixed message replaces the one passed in;
        // otherwise messageError is shown.
        showIconMessage("NVS".equals(getString(R.string.flavour_moe)) ? "\"Вы ввели неправильный номер лицевого счёта или сумму платежа.\n" +
                "Пожалуйста, введите правильные данные и попробуйте ещё раз." : messageError);
    }
}
