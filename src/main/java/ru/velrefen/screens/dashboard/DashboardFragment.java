/*
 * Runs the main dashboard: one RecyclerView whose adapter holds a mixed list of item objects, plus
 * a sliding-up panel that hosts a PaymentBottomFragment. A DashboardController is attached in
 * onCreateViewCustom and drives the screen through the DashboardViewOperations methods. Each of
 * those methods strips its own item types from the adapter's list, inserts fresh ones and re-binds
 * the whole list, so the final order depends on the order of the calls. Clicks from the adapter,
 * the options menu, the dialogs and the payment panel go back to the controller or switch
 * MainActivity sections. The controller is released in onDetach, and two static flags remember
 * dismissed debt messages for every instance of the fragment.
 */
package ru.velrefen.screens.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.util.CollectionUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.DashboardAdverts;
import ru.velrefen.adapters.adapter_items.DebtsExtraButton;
import ru.velrefen.adapters.adapter_items.NewsExtraButton;
import ru.velrefen.adapters.adapter_items.Powered;
import ru.velrefen.adapters.adapter_items.RateAppData;
import ru.velrefen.adapters.adapter_items.ServiceExtraButton;
import ru.velrefen.adapters.adapter_items.SmartPaymentButton;
import ru.velrefen.dialogs.NewVersionAvailableDialog;
import ru.velrefen.dialogs.ReviewSentDialog;
import ru.velrefen.dialogs.UnratedRequestsDialog;
import ru.velrefen.fragments.PaymentBottomFragment;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.CheckVersionResult;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DebtorInfo;
import ru.velrefen.repository.models.DebtsList;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.dashboard.view_holders.DashboardAdapter;
import ru.velrefen.screens.documents.DocumentsListActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.rate_app.RateAppActivity;
import ru.velrefen.screens.services.list.CategoryActivity;
import ru.velrefen.widgets.NavigationSections;

public class DashboardFragment extends PlaceholderFragment implements DashboardViewOperations, UnratedRequestsDialog.UnratedRequestsDialogActionListener, PaymentBottomFragment.PaymentStateListener, NewVersionAvailableDialog.NewVersionDialogUpdateListener, NewVersionAvailableDialog.NewVersionDialogExitListener, NewVersionAvailableDialog.NewVersionDialogNextListener {
    /**
     * Static, so once a message is dismissed the flag stays false for every later instance;
     * nothing in this class sets it back to true.
     */
    private static Boolean flagShowMesDebt = true;
    private static Boolean flagShowMesNoDebt = true;
    /**
     * A ConstraintLayout Group, so one visibility call shows or hides every view of the no-debt
     * message together.
     */
    private Group groupMesNotDebt;
    private View btnCloseMesNotDebt;
    private View progress;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SlidingUpPanelLayout slidingLayout;
    private DashboardAdapter adapter;
    private DashboardControllerOperations<DashboardViewOperations> controller;
    /**
     * Request code for RateAppActivity; onActivityResult shows ReviewSentDialog only for this code
     * combined with RESULT_OK.
     */
    private final int REVIEW_SENT_REQUEST = 12451;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    protected boolean needsShowMainIcon() {
        return true;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return true;
    }

    @Override
    public int getMenuId() {
        return R.menu.main_menu;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected would not receive clicks from main_menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View view) {

        groupMesNotDebt = view.findViewById(R.id.group_mes_not_debt);
        btnCloseMesNotDebt = view.findViewById(R.id.btn_close_message_not_debt);
        btnCloseMesNotDebt.setOnClickListener(v -> dismissMessageNotDebt());

        progress = view.findViewById(ru.velrefen.nvs.android.R.id.progress);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Tells the RecyclerView that its own size does not depend on the adapter contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });

        slidingLayout = view.findViewById(R.id.sliding_layout);
        // The panel starts hidden; openPaymentDetails expands it and onPaymentResult hides it
        // again.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        // An existing controller is reused when the view is recreated while the fragment stays
        // attached; after onDetach it is null and a new one is made.
        if (controller == null) {
            controller = new DashboardController<>();
        }
        // The second argument is true when the view is being restored from saved state.
        controller.onTakeView(this, savedInstanceState != null);

        // The method references below bind the controller instance that exists at this moment.
        adapter = new DashboardAdapter(requireActivity().getLayoutInflater(), this);
        adapter.setOnServiceClickListener(controller::onServiceClicked);
        adapter.setOnMoreNewsClickListener(() -> onAllNewsClicked());
        adapter.setOnRateClickListener(() -> onRateAppClicked());
        adapter.setOnPoweredClickListener(() -> onPoweredClicked());
        adapter.setOnMoreServicesClickListener(() -> openExtraServices());
        adapter.setDebtPayClickListener((status) -> onPayClickListener(status));
        adapter.setDetailsClickListener(() -> openPaymentScreen());
        adapter.setOnMoreDebtsClickListener(() -> onAllDebtsClicked());
        adapter.setOnSmartPaymentClickListener(() -> onSmartPaymentClicked());
        adapter.setOnPayDebtClicked(controller::onClickPaymentDebt);
        adapter.setClosePayDebtClicked(() -> dismissMessageDebt());

        recyclerView.setAdapter(adapter);

        AnalyticsHelper.trackEvent(new AppEvent.MainOpen());
    }

    private void openPaymentScreen() {
        MainActivity mainActivity = getMainActivity();
        // Unlike the other navigation handlers, this throws NullPointerException when no
        // MainActivity is available instead of doing nothing.
        Objects.requireNonNull(mainActivity).selectSection(NavigationSections.BILLS);
    }

    private void onSmartPaymentClicked() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.setupBillsFragment();
        }
    }

    /**
     * After this, the handlers that check controller for null become no-ops.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    /**
     * Removes every DebtsList and DebtsExtraButton in place; Iterator.remove avoids
     * ConcurrentModificationException while walking the list.
     */
    private void deleteOldDebts(final List<Object> items) {
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof DebtsList) {
                iterator.remove();
            } else if (item instanceof DebtsExtraButton) {
                iterator.remove();
            }
        }
    }

    /**
     * Also drops DebtsExtraButton, so clearing the debtor message removes the debts "more" button
     * as well.
     */
    private void deleteOldMesDebts(final List<Object> items) {
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof DebtorInfo) {
                iterator.remove();
            } else if (item instanceof DebtsExtraButton) {
                iterator.remove();
            }
        }
    }

    @Override
    public void showDebts(final DebtsList data) {
        List<Object> items = adapter.getItems();
        deleteOldDebts(items);
        if (items.isEmpty()) {
            items.add(data);
        } else {
            items.add(0, data);
        }
        items.add(1, new DebtsExtraButton());
        adapter.notifyDataSetChanged();
    }

    private void deleteOldNews(final List<Object> items) {
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof DashboardAdverts) {
                iterator.remove();
            } else if (item instanceof NewsExtraButton) {
                iterator.remove();
            }
        }
    }

    @Override
    public void showAdverts(final List<Advert> data) {
        List<Object> items = adapter.getItems();
        deleteOldNews(items);
        deleteOldDebts(items);
        if (!data.isEmpty()) {
            if (items.isEmpty()) {
                items.add(new DashboardAdverts(data));
            } else {
                items.add(0, new DashboardAdverts(data));
            }
            items.add(1, new NewsExtraButton());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes every Service and ServiceExtraButton item.
     */
    private void deleteOldServices(final List<Object> items) {
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof Service) {
                iterator.remove();
            }
            if (item instanceof ServiceExtraButton) {
                iterator.remove();
            }
        }
    }

    @Override
    public void showServices(final List<Service> data) {
        List<Object> items = adapter.getItems();
        deleteOldServices(items);
        items.addAll(data);
        items.add(new ServiceExtraButton());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRateAppLink() {
        // Only the first existing rate item is removed, then a new one goes to the very end and the
        // whole list is re-bound.
        List<Object> items = adapter.getItems();
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof RateAppData) {
                iterator.remove();
                break;
            }
        }
        items.add(new RateAppData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPowered() {
        List<Object> items = adapter.getItems();
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof Powered) {
                iterator.remove();
                break;
            }
        }
        items.add(new Powered());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUnratedRequests(final ArrayList<Request> list) {
        // The dialog reports back through onCloseClicked, onNeverAskClicked and onAllRated.
        UnratedRequestsDialog.open(this, list);
    }



    @Override
    public void updateMenu() {
        // Makes the activity rebuild its options menu.
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * RESULT_PAYMENT_SUCCEEDED closes the panel and reloads data, RESULT_PAYMENT_CANCELED only
     * closes it; any other code leaves the panel as it is.
     */
    @Override
    public void onPaymentResult(final int resultCode) {
        if (resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED || resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_CANCELED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        if (resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED) {
            refreshData();
        }
    }

    @Override
    public void showServiceInfo(Service service, ConfigurationItem configurationItem) {
        Intent intent = ScreensHelper.getServiceInfoIntent(getActivity(), service, configurationItem, "SOURCE_MAIN");
        AnalyticsHelper.trackEvent(new AppEvent.MainPopularService(service.getName()));
        // CODE_NEW_REQUEST has no branch in onActivityResult and is passed to the superclass.
        startActivityForResult(intent, RequestCodes.CODE_NEW_REQUEST);
    }

    @Override
    public void showRootCategory(Service service, final ConfigurationItem configurationItem) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            // The IDs are stored as extras on MainActivity's own intent before the Services
            // section is forced open.
            mainActivity.getIntent().putExtra("MainActivity.EXTRA_FOCUSED_SERVICE_ID", service.getId());
            mainActivity.getIntent().putExtra("MainActivity.EXTRA_FOCUSED_ADDRESS_ID", configurationItem.getId());
            mainActivity.forceSelectSection(NavigationSections.SERVICES);
        }
    }

    @Override
    public void showSecondLevelCategory(Service service, final ConfigurationItem configurationItem) {
        // A null service or address is ignored without any feedback.
        if (service != null && configurationItem != null) {
            Intent intent = new Intent(getActivity(), CategoryActivity.class);
            intent.putExtra("CategoryActivity.EXTRA_SERVICE_ID", service.getId());
            intent.putExtra("ServiceInfoActivity.EXTRA_ADDRESS", configurationItem);
            startActivity(intent);
        }
    }

    @Override
    public void showThirdLevelCategory(final Service service, final ConfigurationItem configurationItem) {
        if (service != null && configurationItem != null) {
            Intent intent = new Intent(getActivity(), CategoryActivity.class);
            // Opens the parent category and focuses the service inside it, so service.getParent()
            // must not be null.
            intent.putExtra("CategoryActivity.EXTRA_SERVICE_ID", service.getParent().getId());
            intent.putExtra("CategoryActivity.EXTRA_FOCUSED_SERVICE_ID", service.getId());
            intent.putExtra("ServiceInfoActivity.EXTRA_ADDRESS", configurationItem);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.dashboard_user) {
            AnalyticsHelper.trackEvent(new AppEvent.ProfileOpen());
            MainActivity mainActivity = getMainActivity();
            if (mainActivity != null) {
                mainActivity.showScreen(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_PROFILE);
            }
            return true;
        }
        if (itemId == R.id.dashboard_share) {
            // Only asks the controller for the link; sharing itself happens in shareAppUrl.
            controller.loadAppLink();
            return true;
        }

        // Both document menu ids open the same DocumentsListActivity.
        if (itemId == R.id.dashboard_doc || itemId == R.id.dashboard_doc_new) {
            Intent intent = new Intent(getActivity(), DocumentsListActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable Intent data) {
        // Any other combination, including a cancelled rating, goes to the superclass.
        if (requestCode == REVIEW_SENT_REQUEST && resultCode == Activity.RESULT_OK) {
            ReviewSentDialog.open(this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void shareAppUrl(final String url) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        // The MIME type is text/html, although the only extra is plain EXTRA_TEXT.
        shareIntent.setType("text/html");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE keeps the progress view's layout space; the swipe spinner started by
        // pull-to-refresh is stopped here as well.
        progress.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCloseClicked() {
        if (controller != null) {
            controller.onUnratedRequestCloseClicked();
        }
    }

    @Override
    public void onNeverAskClicked() {
        if (controller != null) {
            controller.onUnratedRequestNeverAskClicked();
        }
    }

    @Override
    public void onAllRated() {
        if (controller != null) {
            controller.onUnratedRequestAllRated();
        }
    }

    private void onAllNewsClicked() {
        AnalyticsHelper.sendEvent("Главный экран", "main: Переход к списку всех новостей");
        AnalyticsHelper.trackEvent(new AppEvent.MainAllNews());
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.selectSection(NavigationSections.ADVERTS);
        }
    }

    private void onAllDebtsClicked() {
        AnalyticsHelper.sendEvent("Главный экран", "main: Переход к списку всех новостей");
        AnalyticsHelper.trackEvent(new AppEvent.MainAllBills());
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.selectSection(NavigationSections.BILLS);
        }
    }

    @Override
    public void allDebtsPayment() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.selectSection(NavigationSections.BILLS);
        }
    }

    private void onRateAppClicked() {
        Intent intent = new Intent(getActivity(), RateAppActivity.class);
        startActivityForResult(intent, REVIEW_SENT_REQUEST);
    }

    private void openExtraServices() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.forceSelectSection(NavigationSections.SERVICES);
        }
    }

    private void onPoweredClicked() {
        // Opens a fixed web address through ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if no app can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example"));
        startActivity(intent);
    }

    private void refreshData() {
        // Dereferences controller without a check, so this is only valid between
        // onCreateViewCustom and onDetach; it is called by pull-to-refresh and after a successful
        // payment.
        controller.refresh();
    }

    private void onPayClickListener(AccountPaymentStatus debt) {
        if (controller != null) {
            AnalyticsHelper.trackEvent(new AppEvent.MainPayAll());
            controller.pay(debt);
        }
    }

    /**
     * Holds the most recently opened payment panel; each openPaymentDetails call replaces it.
     */
    public PaymentBottomFragment fragment;

    @Override
    public void openSinglePaymentDetails(PaymentInfo paymentInfo, AutoPayment autoPayment, ConfigurationItem configurationItem) {
        openPaymentDetails(paymentInfo, autoPayment, configurationItem, null);
    }

    @Override
    public void openBulkPaymentDetails(PaymentInfo paymentInfo, PaymentTerminalCommission paymentTerminalCommission) {
        openPaymentDetails(paymentInfo, null, null, paymentTerminalCommission);
    }

    private void openPaymentDetails(PaymentInfo paymentInfo, final AutoPayment autoPayment, final ConfigurationItem configurationItem, final PaymentTerminalCommission paymentTerminalCommission) {
        // A null paymentInfo does nothing, so the panel is not opened; getServiceType() must not
        // be null for the analytics label.
        if (paymentInfo != null) {
            AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_addresses_by_ci: Нажата кнопка 'Оплатить'", App.getContext().getString(paymentInfo.getServiceType().getDescriptionResId()));
            fragment = new PaymentBottomFragment();
            fragment.setPaymentBaseInfo(paymentInfo);
            fragment.setAutoPayment(autoPayment);
            fragment.setConfigurationItem(configurationItem);
            fragment.setPaymentTerminalCommission(paymentTerminalCommission);
            fragment.setArgCommon(true);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.sliding_parent, fragment, "PAYMENT_BOTTOM_TAG");
            // commitNow adds the fragment synchronously, so the views it inflates are already in
            // the hierarchy when the next lines search requireView() for drag_panel and scroll.
            ft.commitNow();
            slidingLayout.setEnabled(true);
            slidingLayout.setDragView(requireView().findViewById(R.id.drag_panel));
            slidingLayout.setScrollableView(requireView().findViewById(R.id.scroll));
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    @Override
    public void showCheckVersionResult(CheckVersionResult result) {
        // No dialog is shown when the update is neither optional nor required.
        if (result.isOptional() || result.isRequired()) {

            // CODE_NEW_VERSION_DIALOG comes back as requestCode in the three dialog callbacks, none
            // of which check it.
            NewVersionAvailableDialog.open(this, result.getTitle(), result.getDescription(), result.getUpdate_status(), RequestCodes.CODE_NEW_VERSION_DIALOG);
        }
    }

    @Override
    public void showMessageNotDebt() {
        // The message is shown only while the static flag is still true and LocalRepository also
        // allows it.
        if (flagShowMesNoDebt && LocalRepository.getInstance().isShowMessageNotDebt()) {
            groupMesNotDebt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissMessageNotDebt() {
        // Only the static flag changes; the LocalRepository setting is not touched here.
        flagShowMesNoDebt = false;
        groupMesNotDebt.setVisibility(View.GONE);
    }

    @Override
    public void showButtonSmartPayment() {
        // Only the flavour whose flavour_moe string is "NVS" gets the button, and the loop returns
        // early when the button is already present so it is never duplicated.
        if ("NVS".equals(getString(R.string.flavour_moe))) {
            for (Object item : adapter.getItems())
                if (item instanceof SmartPaymentButton) return;

            ArrayList<Object> items = new ArrayList<>();
            items.add(new SmartPaymentButton());
            adapter.addItems(items);

            adapter.setOnSmartPaymentClickListener(() -> onSmartPaymentClicked());
        }
    }

    @Override
    public void showMessageDebt(DebtorInfo debtorInfo) {
        // Replaces any earlier DebtorInfo with the new one at index 0; after dismissal the flag
        // stays false and later calls do nothing.
        if (flagShowMesDebt) {
            deleteOldMesDebts(adapter.getItems());
            adapter.setFlagShowMesDebt(flagShowMesDebt);
            adapter.setLayoutInflater(this.requireActivity().getLayoutInflater());
            adapter.addItems(0, CollectionUtils.listOf(debtorInfo));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismissMessageDebt() {
        flagShowMesDebt = false;
        // The controller receives the false flag before it refreshes, and then the local items are
        // removed.
        controller.setFlagShowMesDebt(flagShowMesDebt);
        controller.refresh();
        // Items are removed and the adapter is notified at once.
        deleteOldMesDebts(adapter.getItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPaymentGooglePayResult(int paymentResultValue) {

    }

    @Override
    public void onNewVersionDialogNextClicked(final int requestCode) {

    }

    @Override
    public void onNewVersionDialogExitClicked(final int requestCode) {
        // The null check covers a dialog click that arrives after the fragment has been detached.
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void onNewVersionDialogUpdateClicked(final int requestCode) {
        // Sends the user to the app's store page through ScreensHelper.
        ScreensHelper.openGooglePlayPage(getActivity());
    }
}
