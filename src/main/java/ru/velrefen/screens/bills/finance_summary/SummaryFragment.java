/*
 * Shows the finance summary as a list of address rows and acts as the view for a
 * SummaryController. Row taps go from the adapter callbacks to the controller, and the controller
 * calls back through SummaryViewOperations to draw the list, the empty or verification state, or
 * to open a child fragment in the bottom sliding panel (payment, month picker, delivery settings,
 * email settings). The controller outlives detach by being parked in a StateSaver under
 * CONTROLLER_KEY: onTakeView binds it in onCreateViewCustom, and onLossView unbinds it in
 * onDetach. setInfo has to store its arguments before the view is created, because that is when
 * they are read. Data is reloaded after receipt or payment activities return, after a successful
 * verification or payment, and after settings are saved.
 */
package ru.velrefen.screens.bills.finance_summary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.activities.AisReceiptPdfViewerActivity;
import ru.velrefen.activities.RepairPaymentsActivity;
import ru.velrefen.activities.RepairReceiptsActivity;
import ru.velrefen.activities.UtilitiesPaymentsActivity;
import ru.velrefen.activities.UtilitiesReceiptsActivity;
import ru.velrefen.dialogs.AdditionalServicesDialog;
import ru.velrefen.fragments.PaymentBottomFragment;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.HashAttachment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.bills.BillsTabFragment;
import ru.velrefen.screens.bills.finance_summary.adapter.SummaryAdapter;
import ru.velrefen.screens.bills.finance_summary.adapter.SummaryAddressViewHolder;
import ru.velrefen.screens.bills.finance_summary.adapter.SummaryDebtViewHolder;
import ru.velrefen.screens.bills.finance_summary.bottom_delivery_settings.DeliverySettingsBottomFragment;
import ru.velrefen.screens.bottom_month_picker.MonthPickerBottomFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.qr.scanner.QrScannerActivity;
import ru.velrefen.screens.summary.SummarySettingsEmailFragment;
import ru.velrefen.screens.verification.AuthUserVerificationActivity;
import ru.velrefen.view_holders.VerificationWidgetViewHolder;
import ru.velrefen.widgets.ActiveSlidingUpPanel;
import ru.velrefen.widgets.EmptyScreenWidget;

/**
 * Implements the listener interfaces of its adapter rows and child panels, so those components
 * call back into this fragment directly.
 */
public class SummaryFragment extends AppFragment
        implements SummaryViewOperations,
        BillsTabFragment.ScreenWithNavigationBundle,
        PaymentBottomFragment.PaymentStateListener,
        SummarySettingsEmailFragment.OnUpdateDataScreen,
        SummaryAddressViewHolder.OnSummaryAddressClickListener,
        MonthPickerBottomFragment.OnMonthClickListener,
        DeliverySettingsBottomFragment.OnSaveSettingListener {

    /**
     * Arguments key for the navigation bundle. initController hands it to the controller once,
     * then clears it.
     */
    public static final String NAVIGATION_BUNDLE_ARG = "SummaryFragment.NAVIGATION_BUNDLE_ARG";
    /**
     * Key under which onDetach stores the controller in the StateSaver, and under which
     * initController looks it up again.
     */
    public static final String CONTROLLER_KEY = "SummaryFragment.CONTROLLER_KEY";
    /**
     * Written into the arguments by setInfo and read in initRecyclerView. The same key is reused
     * as the intent extra name for RepairPaymentsActivity.
     */
    public static final String IS_DEBTOR_ARG = "IsDebtor";

    /**
     * Request code for the receipts and payments activities; any result for it, whatever the
     * resultCode, reloads the data.
     */
    private final int UPDATE_REQUEST = 12244;

    private RecyclerView recyclerView;
    private SummaryAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyScreenWidget emptyScreen;

    /**
     * Null between onDetach and the next initController, so controller calls are valid only while
     * a view is attached.
     */
    private SummaryController<SummaryViewOperations> controller;
    private StateSaver<SummaryController<SummaryViewOperations>> stateSaver;
    private ActiveSlidingUpPanel slidingLayout;
    /**
     * Set only when openPaymentDetails gets a non-null PaymentInfo, and read in onPaymentResult;
     * with a null PaymentInfo it keeps the previous type.
     */
    private PaymentInfo.Type lastSelectedType;
    private View progress;
    /**
     * Made visible by showMessageForDebtor; nothing in this class hides it again.
     */
    private View layoutDebt;


    private VerificationWidgetViewHolder verificationWidgetViewHolder;
    private Button verifyButton; //Кнопка Верифицировать Управляющей компанией

    /**
     * Reuses any existing arguments bundle so other keys are kept, and only adds the debtor flag
     * and the navigation bundle.
     */
    @Override
    public void setInfo(Bundle navigationBundle, boolean isDebtor) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(IS_DEBTOR_ARG, isDebtor);
        bundle.putBundle(NAVIGATION_BUNDLE_ARG, navigationBundle);
        setArguments(bundle);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, final View view) {

        layoutDebt = view.findViewById(R.id.ldedt);
        progress = view.findViewById(ru.velrefen.nvs.android.R.id.progress);
        // The controller is bound here, before the adapter is created in initRecyclerView.
        initController(savedInstanceState);
        initRecyclerView(view);

        slidingLayout = view.findViewById(R.id.sliding_layout);
        // The panel starts hidden; only the methods that place a child fragment in sliding_parent
        // expand it.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Any panel state change hides the soft keyboard, for example one left open by the email
        // settings form.
        slidingLayout.setChangeStateListener(state -> InputsHelper.hideKeyboard(requireActivity()));

        verifyButton = view.findViewById(R.id.verify); //Кнопка верифицировать Управляющей компанией

        emptyScreen = view.findViewById(ru.velrefen.nvs.android.R.id.empty_screen);
        emptyScreen.setVisibility(View.GONE);
        verificationWidgetViewHolder = new VerificationWidgetViewHolder(view.findViewById(R.id.verification_screen));
        // The widget stays hidden until showVerificationScreen is called with auto-verification
        // enabled.
        verificationWidgetViewHolder.hide();
        verificationWidgetViewHolder.bind(new VerificationWidgetViewHolder.VerificationWidgetListener() {
            @Override
            public void onScanClicked() {
                // Both verification paths share request code CODE_USER_VERIFIED; only an OK result
                // triggers a refresh.
                startActivityForResult(
                        new Intent(getActivity(), QrScannerActivity.class)
                                .putExtra("QrScannerActivity.EXTRA_SOURCE", QrScannerActivity.SOURCE_AUTO_VERIFICATION),
                        RequestCodes.CODE_USER_VERIFIED
                );
            }

            @Override
            public void onManualClicked() {
                // Manual verification path; it shares the scan path's request code, so a RESULT_OK
                // from either one triggers the refresh.
                startActivityForResult(
                        new Intent(getActivity(), AuthUserVerificationActivity.class),
                        RequestCodes.CODE_USER_VERIFIED
                );
            }
        });
    }

    /**
     * Decides whether onTakeView must force a reload. If the field still holds a controller, or
     * one is found in the StateSaver, it reloads; a new controller reloads only when
     * savedInstanceState is non-null.
     */
    private void initController(Bundle savedInstanceState) {
        // Tied to the activity's fragment manager, so the stored controller survives this
        // fragment's detach.
        stateSaver = new StateSaver<>(requireActivity().getSupportFragmentManager());
        boolean needRefresh = false;
        if (controller == null) {
            controller = stateSaver.get(CONTROLLER_KEY);
            if (controller == null) {
                controller = new SummaryController<>();
            } else {
                needRefresh = true;
            }
        } else {
            needRefresh = true;
        }
        if (getArguments() != null) {
            controller.setNavigationBundle(getArguments().getBundle(NAVIGATION_BUNDLE_ARG));
            // Clearing the entry means a later view recreation does not pass the same navigation
            // to the controller again.
            getArguments().putBundle(NAVIGATION_BUNDLE_ARG, null);
        }
        // true when the controller is reused or the fragment is being restored, false only for a
        // new controller on a first start.
        controller.onTakeView(this, needRefresh || savedInstanceState != null);
    }

    private void initRecyclerView(View view) {
        // Defaults to false when setInfo was never called.
        boolean isDebtor = false;
        if (getArguments() != null) {
            isDebtor = getArguments().getBoolean(IS_DEBTOR_ARG);
        }
        // Effectively final copy so the anonymous listener below can capture it.
        final boolean finalIsDebtor = isDebtor;
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh goes through refreshData, so the main activity badges are refreshed
        // along with the data.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));

        // Both bulk-pay callbacks of the adapter go to onBulkPayClickListener, and this fragment
        // is passed as the address-row listener.
        adapter = new SummaryAdapter(
                requireActivity().getLayoutInflater(),
                isDebtor,
                this::onBulkPayClickListener,
                new SummaryDebtViewHolder.OnActionListener() {
                    @Override
                    public void onReceiptClickListener(ConfigurationItem configurationItem, PaymentInfo.Type type) {
                        controller.showConfigurationItemReceipts(configurationItem, type);
                    }

                    @Override
                    public void onAutoPaymentInfoClickListener(ConfigurationItem configurationItem, PaymentInfo.Type type) {
                        // Only the repair screen gets the debtor flag. Types other than REPAIR and
                        // UTILITIES do nothing, and both screens reload on return through
                        // UPDATE_REQUEST.
                        switch (type) {
                            case REPAIR:
                                startActivityForResult(
                                        new Intent(getContext(), RepairPaymentsActivity.class)
                                                .putExtra("ReceiptsActivity.ARG_CONFIGURATION_ITEM", configurationItem)
                                                .putExtra(IS_DEBTOR_ARG, finalIsDebtor),
                                        UPDATE_REQUEST
                                );
                                break;
                            case UTILITIES:
                                startActivityForResult(
                                        new Intent(getContext(), UtilitiesPaymentsActivity.class)
                                                .putExtra("ReceiptsActivity.ARG_CONFIGURATION_ITEM", configurationItem),
                                        UPDATE_REQUEST
                                );
                                break;
                        }
                    }

                    @Override
                    public void onPayClickListener(ConfigurationItem configurationItem, PaymentInfo.Type type) {
                        // Sends the analytics event that matches the type, then delegates; other
                        // types reach the controller with no event.
                        switch (type) {
                            case REPAIR:
                                AnalyticsHelper.trackEvent(new AppEvent.PaymentsPayKapremont());
                                break;
                            case UTILITIES:
                                AnalyticsHelper.trackEvent(new AppEvent.PaymentsPayJku());
                                break;
                            default:
                                break;
                        }
                        controller.onSinglePay(configurationItem, type);
                    }
                }, this, this::onBulkPayClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getTitle() {
        return getString(R.string.bills_screen_tab_title_summary);
    }

    @Override
    public void onDetach() {
        // Unbinds the view before storing the controller. Nulling the field makes initController
        // fetch it from the StateSaver on reattach.
        super.onDetach();
        if (controller != null) {
            controller.onLossView();
            stateSaver.put(CONTROLLER_KEY, controller);
            controller = null;
        }
    }

    /**
     * UPDATE_REQUEST refreshes regardless of resultCode; CODE_USER_VERIFIED refreshes only on
     * RESULT_OK; other codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (UPDATE_REQUEST == requestCode) {
            refreshData();
        } else if (RequestCodes.CODE_USER_VERIFIED == requestCode && Activity.RESULT_OK == resultCode) {
            refreshData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showAddresses(List<Object> items) {
        swipeRefreshLayout.setRefreshing(false);
        emptyScreen.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        verificationWidgetViewHolder.hide();
        verifyButton.setVisibility(View.GONE);
        adapter.setItems(items);
        // Full rebind, because setItems replaces the whole list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openReceiptsListScreen(ConfigurationItem item, PaymentInfo.Type type) {
        // Both screens return through UPDATE_REQUEST, so closing them reloads the summary; other
        // types are ignored.
        switch (type) {
            case REPAIR:
                startActivityForResult(
                        new Intent(getContext(), RepairReceiptsActivity.class)
                                .putExtra("ReceiptsActivity.ARG_CONFIGURATION_ITEM", item),
                        UPDATE_REQUEST
                );
                break;
            case UTILITIES:
                startActivityForResult(
                        new Intent(getContext(), UtilitiesReceiptsActivity.class)
                                .putExtra("ReceiptsActivity.ARG_CONFIGURATION_ITEM", item),
                        UPDATE_REQUEST
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void setIntegrationSettings(boolean isAccountSystemIntegrationEnable, boolean isNonDefaultConfigurationForReceipts) {
        // Only updates the adapter flags; no notify call is made here.
        adapter.setAccountSystemIntegrationEnable(isAccountSystemIntegrationEnable);
        adapter.setNonDefaultConfigurationForReceipts(isNonDefaultConfigurationForReceipts);
    }

    @Override
    public void showDatePicker() {
        MonthPickerBottomFragment fragment = new MonthPickerBottomFragment();
        // The picker's minimum is the current moment minus two years, so older months cannot be
        // chosen.
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -2);
        fragment.setMinDate(calendar.getTime());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.sliding_parent, fragment);
        // commitNow adds the child fragment synchronously, before the panel is set up and
        // expanded.
        transaction.commitNow();
        slidingLayout.setEnabled(true);
        // getView() must be non-null, so this only works while the fragment's view exists; the
        // same holds for every method that opens the panel.
        slidingLayout.setDragView(getView().findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(getView().findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void showDeliverySettings(ConfigurationItem configurationItem) {
        DeliverySettingsBottomFragment fragment = new DeliverySettingsBottomFragment();
        fragment.setConfigurationItem(configurationItem);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.sliding_parent, fragment);
        transaction.commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(getView().findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(getView().findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void showReceipt(PersonalAccountReceipt receipt) {
        // A receipt without a file does nothing. Otherwise it sends an analytics event labelled
        // with the receipt's formatted month and year, then opens the PDF viewer with the
        // attachment's absolute URL and name.
        if (null != receipt && null != receipt.getReceiptFile()) {
            AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_addresses: Открыта квитанция", DatesHelper.getFormattedMonthWithYear(receipt.getReceiptDate()));
            HashAttachment attachment = receipt.getReceiptFile();
            if (attachment != null) {
                AisReceiptPdfViewerActivity.open(getActivity(), attachment.getAbsoluteUrl(), attachment.getName());
            }
        }

    }

    @Override
    public void showAdditionalServices(List<Service> services) {
        // Uses the child fragment manager, so the dialog belongs to this fragment.
        AdditionalServicesDialog.open(getChildFragmentManager(), services);
    }

    @Override
    public void showVerificationScreen(boolean isAutoVerificationEnabled) {
        emptyScreen.setIcon(R.drawable.ic_no_verification);
        emptyScreen.setTitle(getString(R.string.verification_required_empty_message));
        emptyScreen.setSubtitle(getString(R.string.verification_required_extra_message));
        // In both branches the list is hidden and the empty screen carries the verification texts;
        // the branches differ in which widget is shown.
        recyclerView.setVisibility(View.GONE);
        //Доступна автоматическая верификация, визуализируем QR
        if (isAutoVerificationEnabled) {
            emptyScreen.setVisibility(View.GONE);
            verifyButton.setVisibility(View.GONE);
            verificationWidgetViewHolder.show();
        } else {
            //Автоматическая верификация не доступна
            verificationWidgetViewHolder.hide();
            emptyScreen.setVisibility(View.VISIBLE);
            // The manual verify button appears only when the flavour string resource is not "NVS";
            // it opens the info screen for the verification service.
            if (!"NVS".equals(getString(R.string.flavour_nevamanegement))) {
                verifyButton.setVisibility(View.VISIBLE);
                verifyButton.setOnClickListener(view -> ScreensHelper.openSystemServiceInfoScreen(getString(R.string.verification_service), getMainActivity(), "SOURCE_OTHERS"));
            }
        }
    }

    @Override
    public void showEmptyScreen() {
        // Resets icon and texts because showVerificationScreen shares the same empty-screen widget
        // with other content.
        emptyScreen.setIcon(R.drawable.ic_no_bills);
        emptyScreen.setTitle(getString(R.string.accounts_empty_message));
        emptyScreen.setSubtitle(getString(R.string.accounts_required_extra_message));
        emptyScreen.setVisibility(View.VISIBLE);
        verificationWidgetViewHolder.hide();
        verifyButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_summary_info;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Also stops the swipe spinner, because a load may have been started by the pull gesture.
        progress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void onBulkPayClickListener(PaymentInfo.Type type, AccountPaymentStatus status) {
        // The argument order differs from the controller method: type and status here, status and
        // type there.
        controller.onBulkPay(status, type);
    }

    @Override
    public void openSinglePaymentDetails(PaymentInfo paymentInfo, AutoPayment autoPayment, ConfigurationItem configurationItem) {
        // Single payment: no terminal commission, and paymentAll is false.
        openPaymentDetails(paymentInfo, autoPayment, configurationItem, null, false);
    }

    @Override
    public void showMessageForDebtor() {
        layoutDebt.setVisibility(View.VISIBLE);
    }


    @Override
    public void openBulkPaymentDetails(PaymentInfo paymentInfo, PaymentTerminalCommission paymentTerminalCommission) {
        // Bulk payment: no auto-payment or configuration item, and paymentAll is true.
        openPaymentDetails(paymentInfo, null, null, paymentTerminalCommission, true);
    }

    private void openPaymentDetails(PaymentInfo paymentInfo, AutoPayment autoPayment, ConfigurationItem configurationItem, PaymentTerminalCommission paymentTerminalCommission, boolean paymentAll) {

        if (null != paymentInfo) {
            lastSelectedType = paymentInfo.getServiceType();

            // The analytics label is the localized description string of the service type.
            AnalyticsHelper.sendEvent(
                    "Меню 'Финансы'-'Адреса'",
                    "fin_addresses_by_ci: Нажата кнопка 'Оплатить'",
                    App.getContext().getString(lastSelectedType.getDescriptionResId())
            );
        }

        PaymentBottomFragment fragment = new PaymentBottomFragment();
        fragment.setPaymentBaseInfo(paymentInfo);
        fragment.setAutoPayment(autoPayment);
        fragment.setConfigurationItem(configurationItem);
        fragment.setPaymentTerminalCommission(paymentTerminalCommission);
        fragment.setArgCommon(paymentAll);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The tag lets the payment panel be found by name in the child fragment manager.
        transaction.replace(R.id.sliding_parent, fragment, "PAYMENT_BOTTOM_TAG");
        transaction.commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(getView().findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(getView().findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Status RESULT_PAYMENT_SUCCEEDED and RESULT_PAYMENT_CANCELED both close the panel; only
     * RESULT_PAYMENT_SUCCEEDED also refreshes data and, for utilities or repair, reloads the fast
     * request service list.
     */
    @Override
    public void onPaymentResult(int status) {
        if (PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED == status || PaymentBaseWidgetActivity.RESULT_PAYMENT_CANCELED == status) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        if (PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED == status) {
            refreshData();

            // Relies on lastSelectedType from the most recent openPaymentDetails with data; a null
            // type skips the service list reload.
            if (PaymentInfo.Type.UTILITIES == lastSelectedType || PaymentInfo.Type.REPAIR == lastSelectedType) {
                controller.loadAvailableFastRequestServiceList();
            }
        }
    }

    @Override
    public void onPaymentGooglePayResult(int resultCode) {
        // Google Pay results only clear disappearing child views; the panel state is left
        // unchanged.
        slidingLayout.clearDisappearingChildren();
    }

    @Override
    public void onSettingsSaved() {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        controller.refresh();
    }

    @Override
    public void onSettingsClicked(PersonalAccount personalAccount) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.sliding_parent, SummarySettingsEmailFragment.getInstance(personalAccount));
        transaction.commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(getView().findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(getView().findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onResendEmailClicked(PersonalAccount personalAccount) {
        controller.resendEmailForReceipts(personalAccount);
    }

    @Override
    public void updateDataScreen() {
        // Collapses the panel instead of hiding it, then reloads without a badge refresh.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        controller.refresh();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when the panel is expanded; in any other state it goes on to the
        // caller.
        if (SlidingUpPanelLayout.PanelState.EXPANDED == slidingLayout.getPanelState()) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            return true;
        } else {
            return false;
        }
    }

    private void refreshData() {
        // Reloads the controller first and then the main activity badges; a null controller here
        // would throw.
        controller.refresh();
        MainActivity.refreshBadges(this);
    }

    @Override
    public void onMonthClicked(Date monthDate) {
        // Asks the controller to load the receipt for the month chosen in the picker.
        controller.loadReceiptForPeriod(monthDate);
    }
}
