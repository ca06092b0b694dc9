/*
 * Shows the adverts list as a fragment, acting as the view for AdvertsListController. It renders
 * pages into an adapter and triggers further pages through Paginate when scrolling nears the end.
 * It opens a sliding panel for category choice and opens advert details for a result. The
 * controller survives detach: onDetach stores it in a StateSaver under CONTROLLER_KEY and clears
 * the field. The next onCreateViewCustom takes it back from there before calling onTakeView. View
 * callbacks toggle the progress bar, the swipe indicator, the empty screen and the access button.
 */
package ru.velrefen.screens.adverts.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.paginate.Paginate;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.databinding.FragmentAdvertsListBinding;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategory;
import ru.velrefen.screens.adverts.categories.AdvertsCategoriesBottomFragment;
import ru.velrefen.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.screens.adverts.list.view_holders.AdvertsAdapter;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.main.MainActivity;

public class AdvertsListFragment extends PlaceholderFragment implements AdvertsListViewOperations, AdvertsCategoriesBottomFragment.CategorySelectionListener {

    /**
     * Key under which the controller is parked in the StateSaver between detach and the next view
     * creation.
     */
    public static final String CONTROLLER_KEY = "ActualAdvertsFragment";
    /**
     * Intent extra read in onActivityResult; it carries a category to switch the list to.
     */
    public static final String EXTRA_SELECTED_CATEGORY = "AdvertsListFragment.EXTRA_SELECTED_CATEGORY";
    /**
     * Paginate asks for the next page once scrolling comes within this many items of the end of
     * the list.
     */
    public static final int LOADING_THRESHOLD = 5;
    /**
     * Matches the details screen's result in onActivityResult; other request codes go to the
     * superclass.
     */
    public static final int ADVERT_REQUEST_CODE = 1424;

    private AdvertsAdapter adapter;
    private AdvertsControllerOperations<AdvertsListViewOperations> controller;
    private StateSaver<AdvertsControllerOperations<AdvertsListViewOperations>> stateSaver;
    private Paginate paginate;
    private FragmentAdvertsListBinding binding;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentAdvertsListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return getString(R.string.adverts);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View rootView) {
        binding.emptyScreen.setVisibility(View.GONE);
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshData);

        // The list, adapter and swipe listener are rebuilt on every view creation, while the
        // controller below may be reused.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
        binding.advertsList.setLayoutManager(linearLayoutManager);
        adapter = new AdvertsAdapter(getActivity().getLayoutInflater());
        adapter.setOnAdvertClickListener(this::onAdvertClicked);
        binding.advertsList.setAdapter(adapter);

        stateSaver = new StateSaver<>(getActivity().getSupportFragmentManager());

        boolean isNewInstance = false;

        // Reuse order: the field first, then the StateSaver copy, and only then a new controller.
        if (controller == null) {
            controller = stateSaver.get(CONTROLLER_KEY);
            if (controller == null) {
                controller = new AdvertsListController<>();
                isNewInstance = true;
            }
        }
        // The restored flag is true whenever the controller was reused or the fragment has saved
        // state; only a new controller with no saved state counts as a fresh start.
        controller.onTakeView(this, !isNewInstance || savedInstanceState != null);

        AnalyticsHelper.trackEvent(new AppEvent.NewsOpen());
    }

    @Override
    public void bindPagination() {
        Paginate.Callbacks paginationCallback = new Paginate.Callbacks() {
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
        // The loading list item makes Paginate show a row at the end while a page is loading.
        paginate = Paginate
                .with(binding.advertsList, paginationCallback)
                .setLoadingTriggerThreshold(LOADING_THRESHOLD)
                .addLoadingListItem(true)
                .build();
    }

    @Override
    public void unbindPagination() {
        // Null when pagination was never bound.
        if (paginate != null) {
            paginate.unbind();
        }
    }

    @Override
    public void addItems(List<Advert> items) {
        // Items are appended, not replaced; the controller calls clearItems before reloading.
        adapter.addItems(items);
        adapter.notifyDataSetChanged();

        // Checks the total after appending, so an empty first page shows the empty screen with the
        // no-adverts message and a cleared subtitle.
        if (adapter.getItemCount() == 0) {
            binding.emptyScreen.setIcon(R.drawable.ic_no_bills);
            binding.emptyScreen.setTitle(getString(R.string.actual_adverts_empty_message));
            binding.emptyScreen.setSubtitle(null);
            showEmptyScreen();
        } else {
            hideEmptyScreen();
        }
    }

    @Override
    public void clearItems() {
        // Clears the adapter's backing list directly, which also drops any category picture row at
        // the top.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hidePaginationLoading() {
        if (paginate != null) {
            // Telling Paginate there is no more data hides its loading row.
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
    public void hideRefreshing() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateCategoriesButton() {
        // Asks the activity to rebuild its options menu, so a menu built before categories arrived
        // can be redone.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public int getMenuId() {
        // With no controller or no categories the empty menu is used, so the catalog button
        // appears only once categories exist.
        return controller != null && controller.hasCategories() ? R.menu.catalog_menu : R.menu.empty_menu;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search menu is always added on top of whatever the superclass inflates.
        inflater.inflate(R.menu.search_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.catalog) {
            controller.categoriesClicked();
            return true;
        }
        if (menuItem.getItemId() == R.id.search) {
            getMainActivity().showScreen(NavigationFragmentScreen.FRAGMENT_ADVERTS_SEARCH);
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void refreshData() {
        // The swipe indicator is hidden right away, so it disappears even when refresh is skipped
        // because a page is loading.
        controller.refresh();
        hideRefreshing();
    }

    private void onAdvertClicked(Advert advert) {
        AnalyticsHelper.trackEvent(new AppEvent.NewsWatch(advert.getTitle()));
        Bundle bundle = new Bundle();
        // The advert id goes into a nested bundle, which is passed under ARG_NAVIGATION_BUNDLE.
        bundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", advert.getId());
        startActivityForResult(new Intent(getActivity(), AdvertDetailsActivity.class)
                .putExtra("ARG_NAVIGATION_BUNDLE", bundle), ADVERT_REQUEST_CODE);
    }

    @Override
    public void showCategories(List<AdvertCategory> categories, boolean userVerified) {
        AdvertsCategoriesBottomFragment fragment = new AdvertsCategoriesBottomFragment();
        fragment.setInfo(categories, userVerified);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.sliding_parent, fragment);
        // Committing now runs the transaction synchronously, so the drag and scroll views looked
        // up below already exist. Allowing state loss keeps it from throwing if state was already
        // saved.
        ft.commitNowAllowingStateLoss();

        binding.slidingLayout.setEnabled(true);
        binding.slidingLayout.setDragView(getView().findViewById(R.id.drag_panel));
        binding.slidingLayout.setScrollableView(getView().findViewById(R.id.scroll));
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onCategorySelected(AdvertCategory advertCategory) {
        AnalyticsHelper.trackEvent(new AppEvent.NewsFilter(advertCategory.getName()));
        // The panel is hidden after the controller has applied the choice.
        controller.setSelectedCategory(advertCategory);
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            controller.onLossView();
            stateSaver.put(CONTROLLER_KEY, controller);
            controller = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to consume back only when the category panel is open; otherwise the caller
        // handles back.
        if (binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            return true;
        }
        return false;
    }

    @Override
    public void showLoading() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyScreen() {
        binding.emptyScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyScreen() {
        binding.emptyScreen.setVisibility(View.GONE);
        // Also hides the access button that showPrivateCategories reveals, so the button never
        // outlives the empty screen.
        binding.getAccessButton.setVisibility(View.GONE);
    }

    @Override
    public void showPrivateCategories(AdvertCategory advertCategory) {
        binding.emptyScreen.setIcon(R.drawable.ic_news_not_able);
        String subtitle = advertCategory.getVisibilityMessage();

        // Если пустое сообщение, то отобразим стандартный текст
        subtitle = TextUtils.isEmpty(subtitle) ? getString(R.string.adverts_categories_empty_message) : subtitle;

        binding.emptyScreen.setTitle(subtitle);
        binding.emptyScreen.setSubtitle(null);
        showEmptyScreen();

        binding.getAccessButton.setVisibility(View.VISIBLE);
        binding.getAccessButton.setOnClickListener(v -> {
            // Opens the verification service's info screen so the user can request access.
            ScreensHelper.openSystemServiceInfoScreen(getString(R.string.verification_service), getMainActivity(), "SOURCE_OTHERS");
        });
    }

    @Override
    public void showSelectedCategoryPicture(AdvertCategory advertCategory) {
        // Any earlier category row is removed first, so at most one picture row exists, always at
        // position 0.
        adapter.removeItemsByType(AdvertCategory.class);
        adapter.getItems().add(0, advertCategory);
        adapter.notifyItemInserted(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result for the advert request code also falls through to the superclass.
        if (requestCode == ADVERT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra(EXTRA_SELECTED_CATEGORY)) {
                    // Applies the returned category the same way a panel pick does, but without
                    // the analytics event.
                    controller.setSelectedCategory(data.getParcelableExtra(EXTRA_SELECTED_CATEGORY));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setTitle(String title) {
        MainActivity activity = getMainActivity();
        // The activity may be gone or not a MainActivity yet, so the title is skipped then.
        if (activity != null) {
            activity.setToolbarTitle(title);
        }
    }
}
