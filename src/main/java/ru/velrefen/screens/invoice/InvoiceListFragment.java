/*
 * Shows a swipe-refreshable, endlessly paged list of invoices, grouped under month headers, and
 * acts as the view for InvoiceListController. The controller is created in onCreateViewCustom and
 * dropped in onDetach. The controller pushes pages through addItems and showPayments, and Paginate
 * scroll callbacks ask it for the next page. A navigation bundle stored by setInfo can open one
 * invoice straight away. Returning from the info or payment screen reloads every page and
 * refreshes the main screen badges.
 */
package ru.velrefen.screens.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.adapters.adapter_items.Month;
import ru.velrefen.adapters.lists.InvoicesAdapter;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.bills.BillsTabFragment;
import ru.velrefen.screens.invoice.info.InvoiceInfoActivity;
import ru.velrefen.screens.invoice.payment.InvoicePaymentActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.view_holders.InvoiceViewHolder;
import ru.velrefen.widgets.EmptyScreenWidget;

public abstract class InvoiceListFragment extends PlaceholderFragment
        implements InvoiceListViewOperations, InvoiceViewHolder.OnInvoiceClickListener, BillsTabFragment.ScreenWithNavigationBundle {

    public static final String IS_DEBTOR_ARG = "IsDebtor";
    public static final String NAVIGATION_BUNDLE_ARG = "InvoicesListFragment.NAVIGATION_BUNDLE_ARG";
    public static final int LOADING_THRESHOLD = 5;

    /**
     * Last invoice of the most recently shown page, used to carry month grouping across page
     * boundaries.
     */
    private Invoice lastInvoice;
    private InvoicesAdapter adapter;
    private View progress;
    private View layoutDebt;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private com.paginate.Paginate paginate;
    private InvoiceListControllerOperations<InvoiceListViewOperations> controller;
    private EmptyScreenWidget emptyScreen;

    @Override
    public void setInfo(Bundle navigationBundle, boolean isDebtor) {
        // Existing arguments are reused so that other keys already set on the fragment survive.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putBundle(NAVIGATION_BUNDLE_ARG, navigationBundle);
        arguments.putBoolean(IS_DEBTOR_ARG, isDebtor);
        setArguments(arguments);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        progress = view.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        layoutDebt = view.findViewById(ru.velrefen.R.id.ldedt);

        emptyScreen = view.findViewById(R.id.empty_screen);
        emptyScreen.setVisibility(View.GONE);

        initRecyclerView(view);

        if (getArguments() != null) {
            Bundle fromMainScreenBundle = getArguments().getBundle(NAVIGATION_BUNDLE_ARG);
            // 546 is the invoices section: open the invoice passed in from the main screen
            if (fromMainScreenBundle != null && fromMainScreenBundle.getInt("MainActivity.INNER_SECTION_NAVIGATION_EXTRA", -1) == 546) {
                long invoiceId = fromMainScreenBundle.getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA",-1);
                if (invoiceId >= 0) {
                    Intent intent = new Intent(getContext(), InvoiceInfoActivity.class);
                    intent.putExtra("ARG_INVOICE_ID", invoiceId);
                    intent.putExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", true);
                    startActivity(intent);
                }
                // The bundle is cleared even when no id was given, so recreating the view never
                // reopens the same invoice.
                getArguments().putBundle(NAVIGATION_BUNDLE_ARG, null);
            }
        }
        initController();
    }

    private void initController() {
        // A controller survives view recreation while attached. After onDetach nulls it, a fresh
        // one is built here.
        if (controller == null) {
            controller = new InvoiceListController<>();
        }
        // init runs before onTakeView, so the controller is ready before it shows the
        // configuration item and builds the adapter.
        controller.init();
        controller.onTakeView(this, false);
    }

    private void initRecyclerView(View view) {
        swipeRefreshLayout = view.findViewById(ru.velrefen.R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);

        recyclerView = view.findViewById(ru.velrefen.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.fragment_invoices_list;
    }

    @Override
    public void setLayoutDebtorVisible() {
        boolean isDebt = getArguments() != null && getArguments().getBoolean(IS_DEBTOR_ARG);
        // The layout is only ever made visible here, never hidden again.
        if (isDebt)
            layoutDebt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBaseConfigurationItem(ConfigurationItem configurationItem) {
        boolean isDebt = getArguments() != null && getArguments().getBoolean(IS_DEBTOR_ARG);
        // A new adapter replaces any previous one. Items arriving before this point are dropped by
        // showPayments, because it ignores them while the adapter is null.
        adapter = new InvoicesAdapter(requireActivity().getLayoutInflater(), configurationItem, isDebt);
        adapter.setOnInvoiceClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (controller != null) {
            // The controller is released from this view so its callbacks stop reaching a detached
            // fragment.
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1252: returned from invoice info, CODE_PAYMENT: returned from invoice payment
        if (requestCode == 1252 || requestCode == RequestCodes.CODE_PAYMENT) {
            // Both result codes reset the controller and reload from the first page, so a paid or
            // changed invoice shows its new state.
            controller.init();
            controller.reloadPages();

            MainActivity.refreshBadges(this);
        }

        else super.onActivityResult(requestCode, resultCode, data);
    }

    public void refreshData() {
        controller.refreshData();
        // Badges are refreshed alongside the list because an invoice's state may have changed.
        MainActivity.refreshBadges(this);
    }

    @Override
    public void hideRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showPayments(List<Invoice> payments) {
        if (adapter != null) {
            // Appends rather than replaces. The empty screen is judged on the adapter's total
            // count, so an empty later page does not hide earlier items.
            adapter.addItems(invoicesByMonths(payments));
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() == 0) showEmptyScreen();
            else hideEmptyScreen();
            // lastInvoice is left unchanged for an empty page, so grouping still continues from
            // the last shown invoice.
            if (payments.size() > 0){
                lastInvoice = payments.get(payments.size()-1);
            }
        }
    }

    /**
     * Builds a mixed list of Month headers and invoices. A header is inserted before each dated
     * invoice whose month field differs from that of the previous dated invoice. For example,
     * invoices dated 3 Mar, 1 Mar and 20 Feb on a first page give Month(Mar), inv1, inv2,
     * Month(Feb), inv3. Invoices with no date are added without a header and do not change the
     * month being tracked.
     */
    private List<Object> invoicesByMonths(List<Invoice> invoices) {
        List<Object> result = new ArrayList<>();
        Calendar lastMonth = null;
        Date lastInvoiceDate;
        // When the adapter already holds items, tracking starts from the last shown invoice's
        // month, so a next page in the same month gets no repeated header.
        if (lastInvoice != null && adapter.getItems().size()>0
                && (lastInvoiceDate=lastInvoice.getCreatedDateObject())!=null) {
            lastMonth = Calendar.getInstance();
            lastMonth.setTime(lastInvoiceDate);
        }
        for (int i=0; i<invoices.size(); i++) {
            Invoice invoice = invoices.get(i);
            Date invoiceDate = invoice.getCreatedDateObject();
            if (invoiceDate != null) {
                if (lastMonth == null) {
                    result.add(new Month(invoiceDate));
                    lastMonth = Calendar.getInstance();
                    lastMonth.setTime(invoiceDate);
                }
                else {
                    Calendar currentMonth = Calendar.getInstance();
                    currentMonth.setTime(invoiceDate);
                    if (currentMonth.get(Calendar.MONTH) != lastMonth.get(Calendar.MONTH)) {
                        result.add(new Month(invoiceDate));
                        lastMonth = Calendar.getInstance();
                        lastMonth.setTime(invoiceDate);
                    }
                }
            }
            result.add(invoice);
        }
        return result;
    }

    @Override
    public void bindPagination() {
        // Paginate asks the controller for the next page, and whether a load is running or all
        // pages are done, instead of tracking this itself.
        com.paginate.Paginate.Callbacks callbacks = new com.paginate.Paginate.Callbacks() {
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

        // Loading starts when the list scrolls within LOADING_THRESHOLD items of its end, and a
        // loading row is shown at the bottom while more data is expected.
        paginate = com.paginate.Paginate.with(recyclerView, callbacks)
                .setLoadingTriggerThreshold(LOADING_THRESHOLD)
                .addLoadingListItem(true)
                .build();
    }

    @Override
    public void unbindPagination() {
        if (paginate != null) {
            paginate.unbind();
        }
        // Items are cleared after unbinding, so the next bind starts from an empty list.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(List<Invoice> items) {
        showPayments(items);
    }

    @Override
    public void clearItems() {
        if (adapter != null) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hidePaginationLoading() {
        if (paginate != null) {
            // Tells Paginate that no more data is expected, which removes the bottom loading row.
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
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyScreen() {
        emptyScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyScreen() {
        emptyScreen.setVisibility(View.GONE);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void onInvoiceClicked(Invoice invoice) {
        // Opened for a result with the code that onActivityResult treats as a return from invoice
        // info.
        startActivityForResult(new Intent(getActivity(), InvoiceInfoActivity.class).putExtra("ARG_INVOICE_ID", invoice.getId()), 1252);
    }

    @Override
    public void onPayButtonClicked(Invoice invoice) {
        // The whole invoice is passed under the ARG_USER extra, and the payment screen's result is
        // routed to onActivityResult.
        startActivityForResult(new Intent(getActivity(), InvoicePaymentActivity.class).putExtra("ARG_USER", invoice), RequestCodes.CODE_PAYMENT);
    }
}
