/*
 * Runs the receipt verification form where the user enters an account number, a sum and a receipt
 * month, and keeps every rule and decision in the controller. Edits flow one way: text watchers,
 * focus changes and the month picker push values into the controller, and the controller calls
 * back through the view interface to fill fields, set errors, the status row and the Next button.
 * The controller outlives the activity because onDestroy stores it in StateSaver under TAG and the
 * next onCreate takes it back. The month picker lives in a bottom sliding panel that the back
 * button collapses before it closes the screen.
 */
package ru.velrefen.screens.verification;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Calendar;
import java.util.Date;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.databinding.ActivityAuthUserVerificationBinding;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.VerificationData;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.bottom_month_picker.MonthPickerBottomFragment;
import ru.velrefen.widgets.SimpleTextWatcher;

public class AuthUserVerificationActivity extends AppActivity implements AuthUserVerificationViewOperations, MonthPickerBottomFragment.OnMonthClickListener {

    public static final String EXTRA_QR_DATA = "AuthUserVerificationActivity.EXTRA_QR_DATA";
    public static final String TAG = "ru.velrefen.screens.verification.AuthUserVerificationActivity";

    private StateSaver<AuthUserVerificationControllerOperations<AuthUserVerificationViewOperations>> stateSaver;
    private AuthUserVerificationControllerOperations<AuthUserVerificationViewOperations> controller;

    private ActivityAuthUserVerificationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getToolbarTitle());
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        // A fresh instance always has a null field, so the controller comes from StateSaver if a
        // previous instance stored one, and otherwise a new one is built from the QR extra.
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new AuthUserVerificationController<>(getIntent().getStringExtra(EXTRA_QR_DATA));
            }
        }
        // Runs before bindViews, so values the controller writes now land before any listener
        // exists and do not echo back into it; the status row it shows is then hidden again at
        // bind time until the next change.
        controller.onTakeView(this, savedInstanceState != null);
        bindViews();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityAuthUserVerificationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stored so the next instance reuses the same controller and its entered data; clearing
        // the field makes the text watchers' null checks skip any late callbacks.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    protected String getToolbarTitle() {
        return getString(R.string.auth_user_verification_title);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            finish();
        }
    }

    private void bindViews() {
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Any panel state change hides the keyboard, so it never covers the month picker.
        binding.slidingLayout.setChangeStateListener(state -> InputsHelper.hideKeyboard(AuthUserVerificationActivity.this));
        binding.period.setOnClickListener(view -> showDatePicker());
        binding.statusParent.setVisibility(View.GONE);
        // While focused the field holds plain digits with the decimal filter installed; on losing
        // focus the filters are removed and the controller re-checks the form.
        binding.sum.setOnFocusChangeListener((view, hasFocus) -> {
            onFocusChange(hasFocus);
            if (hasFocus) {
                // The raw text is set before the filter is added; this setText also fires the sum
                // watcher, which resends the value to the controller.
                binding.sum.setText(getRawSum());
                binding.sum.setFilters(new InputFilter[] {
                        new InputsHelper.DecimalDigitsInputFilter(6, 2)
                });
            } else {
                binding.sum.setFilters(new InputFilter[] {});
            }
        });
        binding.account.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    controller.setAccount(s.toString());
                }
            }
        });
        binding.sum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    // Sends the cleaned text rather than s, so a formatted value such as "1
                    // 234,50" reaches the controller as "1234.50".
                    controller.setSum(getRawSum());
                }
            }
        });
        binding.nextButton.setOnClickListener(view -> controller.nextClicked());
        // Skip finishes without setting a result, unlike closeWithSuccess.
        binding.skipButton.setOnClickListener(view -> finish());
    }

    public void showDatePicker() {
        MonthPickerBottomFragment fragment = new MonthPickerBottomFragment();
        Calendar calendar = Calendar.getInstance();
        // The picker's earliest month is three months before today.
        calendar.add(Calendar.MONTH, -3);
        fragment.setMinDate(calendar.getTime());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sliding_parent, fragment);
        // commitNow runs the transaction immediately, before the drag and scroll views are looked
        // up by id.
        transaction.commitNow();
        binding.slidingLayout.setEnabled(true);
        binding.slidingLayout.setDragView(findViewById(R.id.drag_panel));
        binding.slidingLayout.setScrollableView(findViewById(R.id.scroll));
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void showVerificationData(VerificationData verificationData) {
        if (!TextUtils.isEmpty(verificationData.getAccountNumber())) {
            binding.account.setText(verificationData.getAccountNumber());
        }
        if (verificationData.getUtilitiesBalance() != null) {
            // The balance is stored in hundredths and shown without its sign, e.g. -12345 becomes
            // 123.45, matching the controller, which stores the absolute value of the rounded sum
            // times 100.
            double sum = Math.abs(verificationData.getUtilitiesBalance()) / 100d;
            binding.sum.setText(StringsHelper.getFormattedPrice(sum, "0.00", true));
        }
    }

    @Override
    public void showReceiptPeriod(Date date, boolean isReceiptPeriodValid) {
        binding.period.setText(DatesHelper.getFormattedMonthWithYear(date));
        // The hint turns to the alert colour when the controller reports the chosen month as
        // invalid.
        binding.periodHint.setTextColor(isReceiptPeriodValid ?
                ContextCompat.getColor(App.getContext(), R.color.on_bkg_additional_forced) :
                ContextCompat.getColor(App.getContext(), R.color.alert_main));
    }

    @Override
    public void showFormFillingStatus(boolean isFull, int messageResId) {
        binding.statusParent.setVisibility(View.VISIBLE);
        binding.statusIcon.setImageResource(isFull ? R.drawable.ic_check : R.drawable.ic_alert);
        binding.statusIcon.setColorFilter(ContextCompat.getColor(App.getContext(), isFull ? R.color.on_bkg_main_basic : R.color.alert_main), PorterDuff.Mode.SRC_ATOP);
        binding.status.setText(messageResId);
    }

    @Override
    public void updateErrorFields() {
        // Field errors depend only on whether each input is empty, not on the controller's own
        // validity check.
        if (TextUtils.isEmpty(binding.sum.getText())) {
            binding.sumLayout.setError(getString(R.string.user_verification_sum_hint));
        } else {
            binding.sumLayout.setErrorEnabled(false);
        }

        if (TextUtils.isEmpty(binding.account.getText())) {
            binding.accountLayout.setError(getString(R.string.user_verification_account_warning));
        } else {
            binding.accountLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void onMonthClicked(Date date) {
        // The panel is hidden after the controller has the new month and has refreshed the period
        // label and status.
        controller.setReceiptPeriod(date);
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    @Override
    public void setNextButtonEnabled(boolean isEnabled) {
        binding.nextButton.setEnabled(isEnabled);
    }

    @Override
    public void closeWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    private String getRawSum() {
        //noinspection ConstantConditions
        return binding.sum.getText().toString().replaceAll(",", ".").replaceAll("[^\\d.]", "");
    }

    private void onFocusChange(boolean hasFocus) {
        if (!hasFocus) {
            controller.updateErrorFields();
        }
    }
}
