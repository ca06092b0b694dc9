/*
 * Shows the paged list of payments made by receipt, with pull-to-refresh. The activity sets up the
 * RecyclerView and adapter, then hands itself to the controller, which loads pages and pushes them
 * back through addItems. The Paginate library asks the controller through callbacks whether a page
 * is loading, whether all pages are in, and when to load the next one. Tapping a row opens its
 * details, while the repeat action opens the new-receipt screen with the payment converted to a
 * QrData.
 */
package ru.velrefen.screens.qr.payments;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paginate.Paginate;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.QrData;
import ru.velrefen.repository.models.QrPayment;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.qr.QrReceiptActivity;
import ru.velrefen.screens.qr.new_receipt.QrNewReceiptActivity;
import ru.velrefen.screens.qr.payments.view_holders.QrPaymentsAdapter;

public class QrPaymentsListActivity extends AppActivity implements QrPaymentsListViewOperations {

    /**
     * Paginate calls onLoadMore once the user scrolls within this many items of the end of the
     * list.
     */
    public static final int LOADING_THRESHOLD = 5;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private QrPaymentsAdapter adapter;
    private Paginate paginate;
    private QrPaymentsListControllerOperations<QrPaymentsListViewOperations> controller;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.qr_payments_title));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new QrPaymentsAdapter(getLayoutInflater());
        adapter.setOnQrPaymentClickListener(this::onShowQrPayment);
        adapter.setOnQrRepeatPaymentClickListener(this::qrRepeatPaymentClicked);
        recyclerView.setAdapter(adapter);

        if (controller == null)
            controller = new QrPaymentsListController<>();
        // Attaching the view makes the controller reload the pages, so the first page is requested
        // here.
        controller.onTakeView(this, savedInstanceState != null);
        AnalyticsHelper.sendScreenEvent("Платежи по квитанциям (по своб.реквизитам)");
    }

    public void refreshData() {
        controller.refreshData();
    }

    private void onShowQrPayment(final QrPayment qrPayment) {
        startActivity(new Intent(this, QrReceiptActivity.class)
                .putExtra("QrReceiptActivity.EXTRA_PAYMENT", qrPayment));
    }

    private void qrRepeatPaymentClicked(final QrPayment qrPayment) {
        Intent intent = new Intent(this, QrNewReceiptActivity.class);
        // The payment travels as a QrData under the repeated-payment extra, which the new-receipt
        // screen shows as a repeat.
        intent.putExtra("QrNewReceiptActivity.EXTRA_REPEATED_PAYMENT", new QrData(qrPayment));
        startActivityForResult(intent, RequestCodes.CODE_QR_PAY);
    }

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

        // addLoadingListItem adds a progress row at the bottom while isLoading reports true.
        paginate = Paginate.with(recyclerView, callbacks)
                .setLoadingTriggerThreshold(LOADING_THRESHOLD)
                .addLoadingListItem(true)
                .build();
    }

    @Override
    public void unbindPagination() {
        // Paginate is null until bindPagination has run, so unbinding before that only clears the
        // list.
        if (paginate != null)
            paginate.unbind();
        // Clearing the adapter on unbind drops old pages, so a later reload starts from an empty
        // list.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(final List<QrPayment> items) {
        adapter.addItems(items);
        // The whole list is redrawn after appending a page.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hidePaginationLoading() {
        if (paginate != null)
            paginate.setHasMoreDataToLoad(false);
    }

    @Override
    public void showPaginationLoading() {
        if (paginate != null)
            paginate.setHasMoreDataToLoad(true);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
        // Also stops the pull-to-refresh spinner, so one call ends both kinds of loading
        // indicator.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_payments;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
