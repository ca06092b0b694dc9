/*
 * Base fragment for one requests tab, holding a paginated RecyclerView of requests, a
 * swipe-to-refresh layout, a progress view, an empty screen and a floating button. It implements
 * the view side for a controller that subclasses create. The controller is created once per
 * fragment instance, initialised and attached on view creation, and detached and dropped on
 * detach. Paginate asks the controller to load the next page near the end of the list and queries
 * it for loading and completion state, and loaded pages arrive through addItems.
 */
package ru.velrefen.screens.requests.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.paginate.Paginate;

import java.util.List;
import java.util.Objects;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.databinding.FragmentRequestsListBinding;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Request;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.widgets.EmptyScreenWidget;
import ru.velrefen.widgets.NavigationSections;

public abstract class RequestsListFragment extends AppFragment implements RequestsListViewOperations {

    public static final int LOADING_THRESHOLD = 5;
    protected RequestsControllerOperations<RequestsListViewOperations> controller;
    protected RequestsAdapter adapter;
    private FragmentRequestsListBinding binding;
    private Paginate paginate;

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        // Reuses a controller this instance already holds; init and onTakeView still run on every
        // view creation.
        if (controller == null) {
            controller = createController();
        }
        controller.init();
        controller.onTakeView(this, false);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentRequestsListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Progress and empty screen start hidden; the controller shows them as loading starts and
        // results come in.
        binding.progress.setVisibility(View.GONE);

        binding.swipeRefreshLayout.setOnRefreshListener(this::refresh);

        bindEmptyScreen(binding.emptyScreen);
        binding.emptyScreen.setVisibility(View.GONE);

        binding.requestsList.setLayoutManager(new LinearLayoutManager(App.getContext()));

        adapter = new RequestsAdapter(getActivity().getLayoutInflater());
        binding.requestsList.setAdapter(adapter);
        adapter.setOnRequestClickListener(this::openRequestInfo);

        // The button's default action depends on the flavour string: on a match it switches to the
        // services section, otherwise it opens the common questions service screen. setFabListener
        // may replace this later.
        if("NVS".equals(getString(R.string.flavour_moe))){
            binding.fab.setOnClickListener(v -> {
                MainActivity mainActivity = getMainActivity();
                Objects.requireNonNull(mainActivity);
                mainActivity.selectSection(NavigationSections.SERVICES);

            });
        } else{
              binding.fab.setOnClickListener(v -> {
                  ScreensHelper.openSystemServiceInfoScreen(getString(R.string.common_questions),
                          getMainActivity(),
                          "SOURCE_OTHERS");

            });
        }
    }

    @Override
    public void setFabListener(ConfigurationItem configurationItem) {
        // Replaces the default click action once a configuration item is known. It opens the
        // service info screen and then starts the new-request activity for a result, with the
        // fixed service id and the item as extras.
        binding.fab.setOnClickListener(v -> {
            ScreensHelper.openSystemServiceInfoScreen(getString(R.string.common_questions),
                    getMainActivity(),
                    "SOURCE_OTHERS");
            Intent intentToStartNewRequestActivity = new Intent(getContext(), NewRequestToolbarActivity.class);
            intentToStartNewRequestActivity.putExtra("startSource", "SOURCE_OTHERS");
            intentToStartNewRequestActivity.putExtra("NewRequestActivity.EXTRA_SERVICE_ID", 6L);
            intentToStartNewRequestActivity.putExtra("ServiceInfoActivity.EXTRA_ADDRESS", configurationItem);
            startActivityForResult(intentToStartNewRequestActivity, RequestCodes.CODE_NEW_REQUEST);
        });
    }

    @Override
    public void showFastCreationButton(boolean show) {
        // Called by the controller from stored properties when it takes the view.
        binding.fab.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected abstract RequestsControllerOperations<RequestsListViewOperations> createController();

    @Override
    public void refresh() {
        controller.refresh();
        // обновляем бейдж заявок на главном экране
        MainActivity.refreshRequestsBadge(this);
    }

    @Override
    public void hideRefreshing() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    public void openRequestInfo(Request request) {
        getMainActivity().openRequestInfoScreen(request.getId());
    }

    @Override
    public void bindPagination() {
        // All three callbacks delegate to the controller, so the controller decides when to load
        // and when the list is complete.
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
        // Loading starts when the list is within LOADING_THRESHOLD (5) items of its end, and a
        // loading row is appended while more data is expected.
        paginate = Paginate.with(binding.requestsList, callbacks)
                .setLoadingTriggerThreshold(LOADING_THRESHOLD)
                .addLoadingListItem(true)
                .build();
    }

    @Override
    public void unbindPagination() {
        if (paginate != null) {
            paginate.unbind();
        }
        // Unbinding also empties the list, so pagination can be rebound from an empty adapter.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(List<Request> items) {
        adapter.addItems(items);
        adapter.notifyDataSetChanged();

        // The empty screen depends on the adapter's total count after adding, not on this batch;
        // e.g. an empty page after earlier pages keeps the list visible.
        if (adapter.getItemCount() == 0) {
            showEmptyScreen();
        } else {
            hideEmptyScreen();
        }
    }

    @Override
    public void clearItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hidePaginationLoading() {
        if (paginate != null) {
            // false removes the loading row; showPaginationLoading passes true to show it again.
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
    public void showEmptyScreen() {
        binding.emptyScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyScreen() {
        binding.emptyScreen.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.progress.setVisibility(View.GONE);
    }

    protected abstract void bindEmptyScreen(EmptyScreenWidget emptyScreen);

    @Override
    public boolean clearStackBeforeOpen() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The controller is dropped here and not saved, so a view created after reattach gets a
        // fresh one from createController.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }
}
