/*
 * Shows one meter's reading history in a paged list with pull-to-refresh, and passes user actions
 * to the controller. onCreate builds the list and adapter first. It then creates the controller,
 * gives it the meter and period from the launching intent, and attaches this view. The controller
 * calls back through the view interface to bind pagination, add or clear rows, and show or hide
 * loading. Editing opens the counter form for a result. Deleting asks for confirmation first, and
 * a confirmed delete ends with this screen closing with a changed result.
 */
package ru.velrefen.screens.counters.values;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paginate.Paginate;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.dialogs.EditCounterDialog;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.dialogs.YesNoExtendedWarningDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterValue;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.counters.createNew.NewCounterActivity;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.counters.values.view_holders.CounterValuesAdapter;
import ru.velrefen.widgets.EmptyScreenWidget;
import ru.velrefen.widgets.NavigationSections;

/**
 * UI представление, показывающее данные по показаниям отдельного счетчика
 */
public class CounterValuesActivity extends AppActivity implements
        CounterValuesViewOperations, EditCounterDialog.OnEditCounterClickedListener, YesNoExtendedDialog.ActionListener {
    /**
     * Passed to Paginate as its loading trigger threshold in bindPagination.
     */
    public static final int LOADING_THRESHOLD = 5;
    public static final String ARG_COUNTER = "CounterValuesActivity.ARG_COUNTER";
    public static final String ARG_VALUE_SENT_FOR_CURRENT_PERIOD = "VALUE_SENT_FOR_CURRENT_PERIOD";
    /**
     * Read as a long in onEditClicked, defaulting to -1 when absent, and forwarded to the edit
     * screen.
     */
    public static final String ARG_CONFIGURATION_ITEM_ID = "CounterValuesActivity.ARG_CONFIGURATION_ITEM";
    public static final String ARG_METER_PERIOD = "CounterValuesActivity.ARG_METER_PERIOD";
    /**
     * Read as a boolean defaulting to false; it makes the controller append an indication-date
     * row.
     */
    public static final String ARG_JUST_CREATED = "CounterValuesActivity.ARG_JUST_CREATED";
    public static final String ARG_IS_ABLE_SEND_METERS_EMAIL = "CounterValuesActivity.ARG_IS_ABLE_SEND_METERS_EMAIL";
    /**
     * A RESULT_OK under this code reloads the list and also updates the counters list fragment.
     */
    private final int EDIT_VALUES_REQUEST = 1222;
    /**
     * Request code for the counter edit screen; only result code RESULT_COUNTER_UPDATED from it
     * triggers a refresh here.
     */
    private final int EDIT_COUNTERS_REQUEST = 4783;

    /**
     * The swipe listener and pagination callbacks read this field when they fire, so they rely on
     * initController having run by then.
     */
    private CounterValuesControllerOperations<CounterValuesViewOperations> controller;
    private RecyclerView recyclerView;
    private CounterValuesAdapter adapter;
    private Paginate paginate;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyScreenWidget emptyScreen;

    /**
     * Holds the meter between onDeleteClicked and the dialog answer; a yes clears it, while a no
     * leaves it until the next delete click overwrites it.
     */
    private Meter meterForDeleting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_counter_values;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The list and adapter are set up before the controller attaches, because the view
        // callbacks it uses (bindPagination, addItems, clearItems) operate on them.
        initRecyclerView();
        AppCompatImageView backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(view -> onBackPressed());
        backButton.setVisibility(View.VISIBLE);
        setToolbarTitle(getString(R.string.counter_screen_details_counter_label));
        emptyScreen = findViewById(ru.velrefen.nvs.android.R.id.empty_screen);
        // Starts hidden; only showEmptyScreen makes it visible, and nothing here hides it again.
        emptyScreen.setVisibility(View.GONE);
        initController(savedState);
        AnalyticsHelper.sendScreenEvent("Счетчик");
    }

    private void initRecyclerView() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The lambda reads controller at gesture time, so assigning the controller later in
        // onCreate is fine.
        swipeRefreshLayout.setOnRefreshListener(() -> controller.refreshData());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        adapter = new CounterValuesAdapter(getLayoutInflater());
        // Choices in the dialog come back through onEditClicked and onDeleteClicked, which this
        // activity implements.
        adapter.setOnEditCounterClickedListener(counter -> EditCounterDialog.open(CounterValuesActivity.this, counter));
        recyclerView.setAdapter(adapter);
    }

    private void initController(Bundle savedState) {
        boolean controllerCreated = false;
        // The field is null in a fresh instance, so controllerCreated becomes true whenever this
        // branch runs. onTakeView gets true only for saved state with an already existing
        // controller.
        if (controller == null) {
            controller = new CounterValuesController<>();
            controllerCreated = true;
        }

        // The intent is expected to carry ARG_COUNTER; justCreated defaults to false when absent.
        controller.setCounter(getIntent().getParcelableExtra(ARG_COUNTER), getIntent().getBooleanExtra(ARG_JUST_CREATED,false));
        // May be null; the controller then shows no indication period.
        controller.setMeterIndicationDates(getIntent().getParcelableExtra(ARG_METER_PERIOD));
        // Attached last because the controller's onTakeView reads getCounter().getNumber() for
        // analytics, which needs setCounter to have run.
        controller.onTakeView(this, savedState != null && !controllerCreated);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDIT_VALUES_REQUEST && resultCode == RESULT_OK) {
            controller.refreshData();
            // The counters list fragment is refreshed only if this activity's fragment manager
            // holds it under the COUNTERS tag.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(NavigationSections.COUNTERS.name());
            if (fragment instanceof CountersFragment) {
                ((CountersFragment) fragment).updateCountersValues();
            }
        } else if(requestCode == EDIT_COUNTERS_REQUEST && resultCode == CountersFragment.RESULT_COUNTER_UPDATED) {
            // The edited counter from the result replaces the current one with justCreated false,
            // so the trailing indication-date row stops being added. Then the list reloads.
            controller.setCounter(data.getParcelableExtra(ARG_COUNTER), false);
            controller.refreshData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showEmptyScreen() {
        emptyScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindPagination() {
        // Paginate polls these callbacks: isLoading blocks duplicate requests while a page is in
        // flight, and hasLoadedAllItems stops further onLoadMore calls.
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

        // addLoadingListItem(true) appends a progress row while more pages may come.
        paginate = Paginate
                .with(recyclerView, callbacks)
                .setLoadingTriggerThreshold(LOADING_THRESHOLD)
                .addLoadingListItem(true)
                .build();
    }

    @Override
    public void unbindPagination() {
        // Guarded because this can run before bindPagination. Clearing the adapter lets the next
        // bind start from an empty list.
        if (paginate != null) {
            paginate.unbind();
        }
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(List<MeterValue> items) {
        // Raw values are turned into header, year-separator and value rows by the controller
        // before display.
        adapter.addItems(controller.getItems(items));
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
            // Telling Paginate there is no more data removes its loading row.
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
        // Also stops the swipe spinner, since a refresh gesture starts it independently of the
        // loading dialog.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onEditClicked(Meter meter) {
        Intent intent = new Intent(CounterValuesActivity.this, NewCounterActivity.class);
        intent.putExtra("NewCounterActivity.EXTRA_COUNTER", meter);
        intent.putExtra("NewCounterActivity.EXTRA_ITEM_ID", getIntent().getLongExtra(ARG_CONFIGURATION_ITEM_ID, -1));
        // The form's RESULT_COUNTER_UPDATED result is handled in onActivityResult.
        startActivityForResult(intent, EDIT_COUNTERS_REQUEST);
    }

    @Override
    public void onDeleteClicked(Meter meter) {
        meterForDeleting = meter;
        // CODE_DELETE_COUNTER_DIALOG is the dialog request code that onYesClicked checks before
        // deleting.
        YesNoExtendedWarningDialog.open(getSupportFragmentManager(), R.drawable.ic_no_counters,
                getString(R.string.counter_delete_confirmation), null, getString(R.string.delete), getString(R.string.cancel), RequestCodes.CODE_DELETE_COUNTER_DIALOG);
    }

    @Override
    public void closeWithChanges() {
        // RESULT_COUNTER_UPDATED tells the calling screen that the counter changed; the edit result
        // handling above checks the same code.
        setResult(CountersFragment.RESULT_COUNTER_UPDATED);
        finish();
    }

    @Override
    public void onYesClicked(int requestCode) {
        if (requestCode == RequestCodes.CODE_DELETE_COUNTER_DIALOG) {
            // Deletion is asynchronous; on success the controller calls closeWithChanges.
            controller.deleteCounter(meterForDeleting);
            meterForDeleting = null;
        }
    }

    /**
     * Declining does nothing; the dialog just closes.
     */
    @Override
    public void onNoClicked(int requestCode) {

    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
