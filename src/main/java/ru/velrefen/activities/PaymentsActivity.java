/*
 * Shows a paginated payments list with a bottom tab area for details, tariffs and payments, plus a
 * sliding-up panel that hosts payment and auto-payment fragments. A subclass supplies the
 * controller through getController. onCreate attaches this activity to it as its view, and the
 * controller then pushes data back through the PaymentsViewOperations callbacks such as addItems,
 * setDetailItems and setTariffsItems. The three tab buttons share one bottom RecyclerView and
 * switch it between their adapters, and changeSelectedTextView moves the selection between them.
 * Clicks from adapters, dialogs and bottom fragments are forwarded to the controller, which is
 * detached and dropped in onDestroy.
 */
package ru.velrefen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paginate.Paginate;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;
import java.util.Map;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo;
import ru.velrefen.adapters.adapter_items.CalculateTariffService;
import ru.velrefen.adapters.adapter_items.HeadServiceInfo;
import ru.velrefen.adapters.lists.DetailsAdapter;
import ru.velrefen.adapters.lists.PaymentsAdapter;
import ru.velrefen.adapters.lists.TariffAdapter;
import ru.velrefen.dialogs.AdditionalServicesDialog;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.dialogs.YesNoExtendedWarningDialog;
import ru.velrefen.fragments.PaymentBottomFragment;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.TariffsHelper;
import ru.velrefen.mvc.controller_operations.PaymentsControllerOperations;
import ru.velrefen.mvc.controllers.TariffsMapper;
import ru.velrefen.mvc.view_operations.PaymentsViewOperations;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DetailPayment;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Tariff;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.bottom_autopayment.BottomAutoPaymentFragment;
import ru.velrefen.screens.bottom_email_autopayment.BottomEmailAutoPaymentFragment;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.view_holders.AutoPaymentOffViewHolder;
import ru.velrefen.view_holders.CalculateTariffViewHolder;
import ru.velrefen.widgets.ActiveSlidingUpPanel;

/**
 * Abstract base activity that also acts as the listener for dialogs, the payment bottom fragment,
 * tariff descriptions and both auto-payment bottom fragments; subclasses choose the concrete
 * controller.
 */
public abstract class PaymentsActivity extends AppActivity implements PaymentsViewOperations
        , YesNoExtendedDialog.ActionListener
        , PaymentBottomFragment.PaymentStateListener
        , CalculateTariffViewHolder.OnDescriptionClickListener
        , BottomEmailAutoPaymentFragment.OnSaveAutoPaymentEmailListener
        , BottomAutoPaymentFragment.OnSaveAutoPaymentListener {

    /**
     * Passed to Paginate, so the next page is requested once the list is scrolled to within five
     * items of its end.
     */
    public static final int LOADING_THRESHOLD = 5;
    /**
     * Intent extra key for the ConfigurationItem that initController hands to getController when
     * it creates a controller.
     */
    public static final String ARG_CONFIGURATION_ITEM = "ReceiptsActivity.ARG_CONFIGURATION_ITEM";
    /**
     * Boolean intent extra, defaulting to false, that both PaymentsAdapter instances receive at
     * construction.
     */
    public static final String IS_DEBTOR_ARG = "IsDebtor";
    /**
     * Non-null from initController until onDestroy, which sets it to null after detaching the
     * view.
     */
    protected PaymentsControllerOperations<PaymentsViewOperations> controller;
    private RecyclerView recyclerView;
    private RecyclerView bottomRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Feeds the main paginated list in recyclerView, while paymentsAdapter feeds the payments tab
     * of the bottom list.
     */
    private PaymentsAdapter adapter;
    private PaymentsAdapter paymentsAdapter;
    private TariffAdapter tariffAdapter;
    private DetailsAdapter detailsAdapter;
    /**
     * Null until bindPagination runs, which is why the pagination methods check it before use.
     */
    private Paginate paginate;
    private View layoutDebt;
    private ActiveSlidingUpPanel slidingLayout;
    private TextView btnDetail;
    private TextView btnTariff;
    private TextView btnPayment;

    /**
     * Order matters: the bottom list needs its layout manager before setDetailsAdapter attaches an
     * adapter, and setPaymentsAdapter must run before btnPayment.callOnClick, because that click
     * listener reads paymentsAdapter.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initController(savedInstanceState);
        setToolbarTitle(getString(R.string.summary_screen_payments_title));

        layoutDebt = findViewById(R.id.ldedt);
        initRecyclerView();

        slidingLayout = findViewById(R.id.sliding_layout);
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Any panel state change hides the soft keyboard, so it does not stay open over a hidden
        // or collapsed panel.
        slidingLayout.setChangeStateListener(state -> InputsHelper.hideKeyboard(this));


        btnDetail = findViewById(R.id.btnDetail);
        btnTariff = findViewById(R.id.btnTariff);
        btnPayment = findViewById(R.id.btnPayments);
        bottomRecyclerView = findViewById(R.id.recycler_view_detail);
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));

        // Only registers the payments tab listener; paymentsAdapter is read when the tab is
        // clicked, not here.
        setPaymentsDetails();

        checkVisibilityDetails();

        checkVisibilityTariff();

        setPaymentsAdapter();

        // The payments tab is shown and opened unless the flavour string equals "NVS" and the
        // controller does not ask for all tabs. callOnClick runs the tab listener, which only
        // switches the bottom list if the button was not already selected.
        if (!"NVS".equals(getString(R.string.flavour_moe)) || controller.getVisibilityAllTabs()) {
            btnPayment.setVisibility(View.VISIBLE);
            btnPayment.callOnClick();
            btnPayment.setSelected(true);
        }
    }

    private void initController(Bundle savedInstanceState) {
        boolean createdFirst = false;
        if (controller == null) {
            createdFirst = true;
            // The configuration item comes from the launching intent; a controller that is already
            // set is reused as it is.
            controller = getController(getIntent().getParcelableExtra(ARG_CONFIGURATION_ITEM));
        }
        // The tariff mapping table is set up only for non-Moe payments; mappingTariffs later reads
        // it.
        if (!controller.isMoePayment()) {
            TariffsMapper.INSTANCE.init();
        }
        // the view counts as restored only when there is saved state and the controller survived
        controller.onTakeView(this, savedInstanceState != null && !createdFirst);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        final boolean isDebt = getIntent().getBooleanExtra(IS_DEBTOR_ARG, false);
        adapter = new PaymentsAdapter(getLayoutInflater(), isDebt);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // A pull-to-refresh clears the payments tab list, then asks the controller to reload;
        // hideLoading stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            paymentsAdapter.clear();
            controller.refreshData();
        });
    }

    @Override
    public void showMessageForDebtor() {
        layoutDebt.setVisibility(View.VISIBLE);
    }

    /**
     * Puts an email form for the given auto payment into the sliding panel and expands it.
     * commitNow runs the transaction synchronously, so the fragment is in place before the panel
     * is configured and expanded, and replace leaves only this fragment in the container.
     */
    private void setAutoPaymentEmail(final Integer paymentId, final String email) {
        final BottomEmailAutoPaymentFragment emailFragment = new BottomEmailAutoPaymentFragment();
        emailFragment.setAutoPaymentParams(paymentId, email);
        final FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.sliding_parent, emailFragment);
        transaction.commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Shows the details tab when the controller allows details or all tabs. In that case it is
     * selected by default, its adapter is built and attached, and the details are loaded once
     * right away. Otherwise the button is hidden and detailsAdapter stays null.
     */
    private void checkVisibilityDetails() {
        if (controller.getVisibilityDetails() || controller.getVisibilityAllTabs()) {
            btnDetail.setVisibility(View.VISIBLE);
            btnDetail.setSelected(true);
            setDetailsAdapter();

            btnDetail.setOnClickListener(view -> {
                // Clicks on an already selected tab are ignored, so reselecting it never reloads.
                if (!btnDetail.isSelected()) {
                    changeSelectedTextView(true, false, false);
                    controller.loadDetailsPayment();

                    bottomRecyclerView.setAdapter(detailsAdapter);
                }
            });

            detailsAdapter.setOnDescriptionClickListener(this::onDescriptionTariffClick);

            controller.loadDetailsPayment();
        } else {
            btnDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tariffs tab under the same rule as details, but it is not preselected and loads
     * tariffs only on click. When the tab is hidden, tariffAdapter stays null, which
     * setTariffsItems with a service checks for.
     */
    private void checkVisibilityTariff() {
        if (controller.getVisibilityTariff() || controller.getVisibilityAllTabs()) {
            btnTariff.setVisibility(View.VISIBLE);
            tariffAdapter = new TariffAdapter(getLayoutInflater());
            tariffAdapter.setOnArrowClickListener(this::onTariffClick);

            btnTariff.setOnClickListener(view -> {
                if (!btnTariff.isSelected()) {
                    changeSelectedTextView(false, true, false);

                    bottomRecyclerView.setAdapter(tariffAdapter);
                    controller.loadTariffs();
                }
            });
        } else {
            btnTariff.setVisibility(View.GONE);
        }
    }

    private void onTariffClick(final HeadServiceInfo dataInfo) {
        controller.oClickTariff(dataInfo, tariffAdapter.getItems());
    }

    /**
     * Opens the tariff info screen with no extras, so the clicked service is not passed on.
     */
    private void onDescriptionTariffClick(final CalculateTariffService info) {
        startActivity(new Intent(this, PaymentsTariffInfoActivity.class));
    }

    /**
     * The payments tab refills its list from controller.getPaymentsItems each time it becomes
     * selected, instead of keeping the earlier contents.
     */
    private void setPaymentsDetails() {
        btnPayment.setOnClickListener(view -> {
            if (!btnPayment.isSelected()) {
                changeSelectedTextView(false, false, true);

                bottomRecyclerView.setAdapter(paymentsAdapter);
                paymentsAdapter.clear();
                paymentsAdapter.addItems(controller.getPaymentsItems());
                paymentsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the payments tab adapter, fills it once from the controller and wires its row
     * callbacks. Switching auto payment on from the "off" row asks for services (true), while the
     * "on" row passes false.
     */
    private void setPaymentsAdapter() {
        paymentsAdapter = new PaymentsAdapter(getLayoutInflater()
                , getIntent().getBooleanExtra(IS_DEBTOR_ARG, false));
        paymentsAdapter.clear();
        paymentsAdapter.addItems(controller.getPaymentsItems());
        paymentsAdapter.notifyDataSetChanged();
        paymentsAdapter.setOnStateOnChangeListener(() -> onAutoPaymentSwitched(false));
        paymentsAdapter.setOnStateOffChangeListener(new AutoPaymentOffViewHolder.OnStateChangeListener() {
            @Override
            public void onAutoPaymentSwitchOn() {
                PaymentsActivity.this.onAutoPaymentSwitched(true);
            }

            @Override
            public void onLicenseClicked(final String licenseUrl) {
                ScreensHelper.openUrlInBrowser(PaymentsActivity.this, licenseUrl);
            }
        });
        paymentsAdapter.setOnSetEmailListener(this::setAutoPaymentEmail);
        paymentsAdapter.setOnPayClickListener(this::onPayClicked);
        paymentsAdapter.setOnRepeatPaymentClickListener(this::onRepeatPaymentClickListener);
    }

    private void setDetailsAdapter() {
        detailsAdapter = new DetailsAdapter(getLayoutInflater());
        detailsAdapter.setOnArrowClickListener(this::onArrowClickListener);
        bottomRecyclerView.setAdapter(detailsAdapter);
    }

    /**
     * Each tab click passes exactly one true flag, so the clicked button becomes selected and the
     * other two are cleared.
     */
    private void changeSelectedTextView(final boolean btnDetailselected, final boolean btnTariffSelected, final boolean btnPaymentSelected) {
        btnDetail.setSelected(btnDetailselected);
        btnTariff.setSelected(btnTariffSelected);
        btnPayment.setSelected(btnPaymentSelected);
    }

    @Override
    public void setDetailItems(final DetailPayment detail, final List<Object> dataDetailsPaymentList) {
        // TariffsHelper turns the raw detail entries and the detail header into the adapter rows,
        // and the list is replaced, not appended to.
        List<Object> list = TariffsHelper.makeDetailsList(this, dataDetailsPaymentList, detail);

        detailsAdapter.clear();
        detailsAdapter.addItems(list);
        detailsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTariffsItems(final List<Tariff> dataTariffList) {
        List<Object> list = TariffsHelper.makeTariffsLists(this, dataTariffList);

        tariffAdapter.clear();
        tariffAdapter.addItems(list);
        tariffAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the tariff list and, if the clicked service maps to a tariff group, jumps to that
     * group. If the tariffs tab is hidden (null adapter), the whole call does nothing.
     */
    @Override
    public void setTariffsItems(final List<Tariff> dataTariffList, final CalculateTariffService info) {
        if (tariffAdapter != null) {
            List<Object> list = TariffsHelper.makeTariffsLists(this, dataTariffList);
            tariffAdapter.clear();
            tariffAdapter.addItems(list);

            String tariffName = mappingTariffs(info);
            if (tariffName != null) {
                correctTariffItems(tariffName);
            }
        }
    }

    /**
     * Every header row whose name contains tariffName, compared case-insensitively, switches to
     * the tariffs tab, smooth-scrolls so the row snaps to the top and is expanded through the
     * controller. With more than one match, each match repeats these steps.
     */
    private void correctTariffItems(final String tariffName) {
        for (final Object object : tariffAdapter.getItems()) {
            if (object instanceof HeadServiceInfo && ((HeadServiceInfo) object).getHeadService()
                    .toLowerCase()
                    .contains(tariffName.toLowerCase())) {
                changeSelectedTextView(false, true, false);

                bottomRecyclerView.setAdapter(tariffAdapter);
                RecyclerView.SmoothScroller smoothScroller =
                        new LinearSmoothScroller(this) {
                            @Override protected int getVerticalSnapPreference() {
                                return LinearSmoothScroller.SNAP_TO_START;
                            }
                        };

                // The target position is the row's index in the adapter's own list, so it matches
                // the adapter positions.
                smoothScroller.setTargetPosition(tariffAdapter.getItems().indexOf(object));
                bottomRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                controller.oClickTariff((HeadServiceInfo) object, tariffAdapter.getItems());
            }
        }
    }

    /**
     * Normalises the service parent name and returns the key of the first map entry whose list
     * holds it, or null. For example, a parent of ` "Water" ` becomes WATER after the quotes are
     * removed, the text is trimmed and upper-cased.
     */
    private String mappingTariffs(final CalculateTariffService info) {
        for (Map.Entry<String, List<String>> entry : TariffsMapper.INSTANCE.getMaps().entrySet()) {
            if (entry.getValue().contains(info.getParent().replaceAll("\"", "").trim().toUpperCase())) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public void notifyTariffAdapter(final List<Object> objects) {
        tariffAdapter.setItems(objects);
        tariffAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets a second call do nothing; dropping the reference ends the link
        // between this activity and the controller.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    /**
     * Connects the main list to Paginate. The library calls onLoadMore only while isLoading and
     * hasLoadedAllItems are both false, and adds a loading row at the end of the list.
     */
    @Override
    public void bindPagination() {
        Paginate.Callbacks callbacks = new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                controller.loadNextPage();
            }

            @Override
            public boolean isLoading() {
                return controller.isPageLoading();
            }

            @Override
            public boolean hasLoadedAllItems() {
                return controller.allPagesLoaded();
            }
        };
        paginate = Paginate.with(recyclerView, callbacks)
                .setLoadingTriggerThreshold(LOADING_THRESHOLD)
                .addLoadingListItem(true)
                .build();
    }

    @Override
    public void unbindPagination() {
        if (paginate != null) {
            paginate.unbind();
        }
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(final List<Payment> items) {
        adapter.addItems(controller.getItems(items));
        adapter.notifyDataSetChanged();
        paymentsAdapter.addItems(controller.getPaymentsItems());
        paymentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearPaymentItems() {
        paymentsAdapter.getItems().clear();
        paymentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void hidePaginationLoading() {
        if (paginate != null) {
            paginate.setHasMoreDataToLoad(false);
        }
    }

    @Override
    public void showPaginationLoading() {
        if (paginate != null) {
            paginate.setHasMoreDataToLoad(true);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        // Also ends the pull-to-refresh animation started by the swipe listener.
        hideLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payments;
    }

    /**
     * Called once per new controller from initController; the item may be null if the intent lacks
     * the extra.
     */
    protected abstract PaymentsControllerOperations<PaymentsViewOperations> getController(ConfigurationItem configurationItem);

    @Override
    public void onPayClicked() {
        controller.onPayClicked();
    }

    /**
     * Hosts the payment fragment under the "PAYMENT_BOTTOM_TAG" tag in the sliding panel and
     * expands it, using the same synchronous replace as the other bottom fragments.
     */
    @Override
    public void showPaymentDetails(final PaymentInfo payment, final ConfigurationItem configurationItem,
                                   final AutoPayment autoPayment) {
        PaymentBottomFragment paymentBottomFragment = new PaymentBottomFragment();
        paymentBottomFragment.setPaymentBaseInfo(payment);
        paymentBottomFragment.setAutoPayment(autoPayment);
        paymentBottomFragment.setConfigurationItem(configurationItem);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.sliding_parent, paymentBottomFragment, "PAYMENT_BOTTOM_TAG");
        transaction.commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onAutoPaymentSwitched(final boolean needShowServices) {
        controller.onAutoPaymentSwitched(needShowServices);
    }

    @Override
    public void showAutoPaymentCancelConfirmation() {
        // Request code 0; onYesClicked does not check the code, so any confirmation sent to this
        // activity cancels the auto payment.
        YesNoExtendedWarningDialog.open(
                getSupportFragmentManager(),
                R.drawable.ic_no_quickpayments,
                getString(R.string.auto_payment_cancel_confirmation),
                null,
                getString(R.string.auto_payment_cancel),
                getString(R.string.cancel),
                0);
    }

    @Override
    public void showAdditionalServices(final List<Service> additionalServices) {
        AdditionalServicesDialog.open(getSupportFragmentManager(), additionalServices);
    }

    @Override
    public void onNoClicked(final int requestCode) {

    }

    @Override
    public void onYesClicked(final int requestCode) {
        controller.onAutoPaymentCancelConfirmClicked();
    }

    /**
     * Updates only the first AutoPaymentInfo row, in place. The payload lets the row rebind partly
     * instead of fully, and nothing happens if the list has no such row.
     */
    @Override
    public void updateAutoPayment(final AutoPayment updatedAutoPayment) {
        List<Object> items = paymentsAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof AutoPaymentInfo) {
                ((AutoPaymentInfo) item).setAutoPayment(updatedAutoPayment);
                paymentsAdapter.notifyItemChanged(i, updatedAutoPayment);
                break;
            }
        }
    }

    private void onRepeatPaymentClickListener(final Payment payment) {
        controller.repeatPayment(payment);
    }

    private void onArrowClickListener(final HeadServiceInfo dataInfo) {
        controller.clickArrowDetails(dataInfo, detailsAdapter.getItems());
    }

    @Override
    public void notifyDetailsAdapter() {
        detailsAdapter.notifyDataSetChanged();
    }

    /**
     * The result code is always passed on to the caller of this activity. The panel closes on
     * success or cancel and stays open for any other code, and only a success makes the controller
     * refresh.
     */
    @Override
    public void onPaymentResult(final int resultCode) {
        setResult(resultCode);
        if (resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED || resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_CANCELED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        if (resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED) {
            controller.onPaymentResult();
            controller.loadAvailableFastRequestServiceList();
        }
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Only a fully expanded panel is closed by Back; in any other panel state the activity
        // finishes.
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            finish();
        }
    }

    @Override
    public void onAutoPaymentEmailSaved(final AutoPayment autoPayment) {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        updateAutoPayment(autoPayment);
    }

    @Override
    public void showAutoPaymentWidget(final AutoPayment autoPayment, final String termsUrl) {
        BottomAutoPaymentFragment fragment = new BottomAutoPaymentFragment();
        fragment.setAutoPaymentParams(autoPayment, termsUrl);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.sliding_parent, fragment, "AUTO_PAYMENT_BOTTOM_TAG");
        transaction.commitNow();
        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onAutoPaymentSaved(final AutoPayment autoPayment) {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        controller.setAutoPayment(autoPayment);
    }
}
