/*
 * Abstract screen that shows the paged receipts for one configuration item in a swipe-to-refresh
 * RecyclerView. A controller does the loading, and the subclass builds it through getController.
 * onCreate sets up the adapter and the refresh gesture, gets or creates the controller, and hands
 * itself over with onTakeView. From then on the controller drives the screen through the
 * view-operation methods: it binds pagination, adds or clears items, and shows or hides loading.
 * The pagination callbacks and the refresh listener all read the controller field, which is set
 * only from onCreate until onDestroy. Tapping a receipt that has a file logs an analytics event
 * and opens that file as a PDF.
 */
package ru.velrefen.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paginate.Paginate;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.lists.ReceiptsAdapter;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.mvc.controller_operations.ReceiptsControllerOperations;
import ru.velrefen.mvc.view_operations.ReceiptsViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.HashAttachment;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.pdf_viewer.PdfViewerActivity;

public abstract class ReceiptsActivity extends AppActivity implements ReceiptsViewOperations {

    /**
     * Offset from the end of the list that Paginate uses to decide when to call onLoadMore.
     */
    public static final int LOADING_THRESHOLD = 5;
    /**
     * Intent extra key for the ConfigurationItem that is read in onCreate and passed to
     * getController.
     */
    public static final String ARG_CONFIGURATION_ITEM = "ReceiptsActivity.ARG_CONFIGURATION_ITEM";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ReceiptsAdapter adapter;
    /**
     * Assigned in onCreate and set to null in onDestroy; the refresh listener and the Paginate
     * callbacks dereference it without a null check.
     */
    private ReceiptsControllerOperations<ReceiptsViewOperations> controller;
    private Paginate paginate;

    /**
     * Called from onCreate only when no controller exists yet, with the item read from the
     * ARG_CONFIGURATION_ITEM extra.
     */
    public abstract ReceiptsControllerOperations<ReceiptsViewOperations> getController(ConfigurationItem configurationItem);

    @Override
    public int getLayoutId() {
        return R.layout.activity_refreshed_list;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.summary_screen_receipts_title));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        ReceiptsActivity activity = this;
        adapter = new ReceiptsAdapter(getLayoutInflater());
        // Taps are routed to onReceiptClickListener, which ignores receipts that have no file.
        adapter.setOnReceiptActionListener(receipt -> activity.onReceiptClickListener(receipt));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh asks the controller to reload; hideLoading later stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> controller.refreshData());

        // Records whether the controller was built during this call.
        boolean createController = false;
        if (controller == null) {
            controller = getController(getIntent().getParcelableExtra(ARG_CONFIGURATION_ITEM));
            createController = true;
        }
        // The second argument is true only when saved state exists and the controller was not
        // created in this call.
        controller.onTakeView(this, savedInstanceState != null && !createController);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the screen before dropping the reference, so a later onCreate builds a fresh
        // controller.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void bindPagination() {
        // Paginate polls these callbacks, so every answer comes live from the controller's paging
        // state.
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
        // addLoadingListItem(true) makes Paginate add a loading row at the end of the list while
        // isLoading reports true.
        paginate = Paginate.with(recyclerView, callbacks)
                .setLoadingTriggerThreshold(LOADING_THRESHOLD)
                .addLoadingListItem(true)
                .build();
    }

    @Override
    public void unbindPagination() {
        // May run before bindPagination. It also empties the adapter, so the next binding starts
        // from an empty list.
        if (paginate != null) {
            paginate.unbind();
        }
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(final List<PersonalAccountReceipt> items) {
        // The controller receives the current items and the new page, and whatever it returns is
        // appended.
        adapter.addItems(controller.getItems(adapter.getItems(), items));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hidePaginationLoading() {
        if (paginate != null) {
            // Switches off Paginate's loading row; the null check covers calls made before
            // pagination is bound.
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
        hideLoadingDialog();
        // Also stops the pull-to-refresh spinner, so one call ends loading however it was started.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void onReceiptClickListener(final PersonalAccountReceipt receipt) {
        // A receipt with no attached file cannot be opened, so nothing is logged or shown.
        if (receipt == null || receipt.getReceiptFile() == null) {
            return;
        }
        // The event label is the receipt's month and year, formatted by DatesHelper.
        AnalyticsHelper.sendEvent(
                "Меню 'Финансы'-'Адреса'",
                "fin_addresses: Открыта квитанция",
                DatesHelper.getFormattedMonthWithYear(receipt.getReceiptDate())
        );
        HashAttachment receiptFile = receipt.getReceiptFile();
        if (receiptFile != null) {
            // Passes the file's origin URL and name to the PDF viewer screen.
            PdfViewerActivity.open(this, receiptFile.getOriginUrl(), receiptFile.getName());
        }
    }

}
