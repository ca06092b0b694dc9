/*
 * Runs the service search screen: after a pause in typing, the query in the search field is sent
 * through the controller, which calls back into showLoading, hideLoading and showResults. The
 * result list holds an address row (a ConfigurationItem) at the top, followed by either the found
 * services and an extra button or a single not-found item. Tapping the address row asks the
 * controller to open a drop-down of addresses. A pick there returns through onDropDownItemSelected
 * to the controller, which calls showAddress, and that rebuilds the list and runs the search
 * again. The controller is created when the view is first built and is released and nulled in
 * onDetach.
 */
package ru.velrefen.screens.services.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.NoServicesFound;
import ru.velrefen.adapters.adapter_items.ServiceExtraButton;
import ru.velrefen.dialogs.DropDownDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.controller_operations.ServicesSearchControllerOperations;
import ru.velrefen.mvc.view_operations.ServicesSearchViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.services.details.ServiceInfoActivity;
import ru.velrefen.screens.services.list.view_holders.ServicesSearchResultAdapter;
import ru.velrefen.widgets.NavigationSections;

public class ServiceSearchFragment extends PlaceholderFragment implements ServicesSearchViewOperations, DropDownDialog.DropDownDialogActionListener {
    public static final String TAG = "ru.velrefen.screens.services.search.ServiceSearchFragment";
    /**
     * The message code that triggers a delayed search; the same code is used to cancel pending
     * searches on each keystroke and on detach.
     */
    private final int QUERY_MSG = 4334;
    /**
     * Queries shorter than this are dropped in search: "ab" does nothing, "abc" goes to the
     * controller.
     */
    private static final int MIN_QUERY_LENGTH = 3;
    private static final int INPUT_SEARCH_DELAY_MS = 500;

    private ProgressBar resultsProgress;
    private RecyclerView resultsRecyclerView;
    private SearchView searchView;

    private ServicesSearchResultAdapter adapter;
    private ServicesSearchControllerOperations<ServicesSearchViewOperations> controller;

    /**
     * The handler's callback reads the field's text when the message fires, not when it was
     * scheduled, so a search always uses the latest query.
     */
    private Handler queryHandler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_services_search;
    }

    @Override
    public void onCreateViewCustom(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState, final View fragmentView) {
        resultsProgress = fragmentView.findViewById(R.id.results_progress);
        resultsRecyclerView = fragmentView.findViewById(R.id.search_result_list);
        searchView = fragmentView.findViewById(R.id.search_view);

        ImageButton backButton = fragmentView.findViewById(R.id.search_back_button);
        backButton.setOnClickListener(v -> getMainActivity().closeLastFragment());
        backButton.getDrawable().setColorFilter(ContextCompat.getColor(requireContext(), R.color.accent_main_button), PorterDuff.Mode.SRC_ATOP);

        // When the field gains focus, the keyboard is requested 200 ms later for whichever child
        // of the view then holds focus.
        searchView.setOnQueryTextFocusChangeListener((view, focus) -> {
            if (focus) {
                view.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view.findFocus(), 0);
                }, 200);
            }
        });
        searchView.requestFocusFromTouch();

        initRecyclerView();
        initSearch();

        // The callback returns false, so the message is also passed on to the handler's own
        // handleMessage.
        queryHandler = new Handler(msg -> {
            if (msg.what == QUERY_MSG) {
                search(searchView.getQuery().toString());
            }
            return false;
        });


        // restored stays true only if a controller survived from an earlier view, so onTakeView is
        // told the view was restored only when there is both saved state and an existing
        // controller.
        boolean restored = true;
        if (controller == null) {
            restored = false;
            controller = new ServicesSearchController<>();
        }
        controller.onTakeView(this, savedInstanceState != null && restored);
        AnalyticsHelper.sendScreenEvent("Поиск");
    }


    private void initRecyclerView() {

        resultsRecyclerView.setHasFixedSize(true);

        adapter = new ServicesSearchResultAdapter(requireActivity().getLayoutInflater());

        // A tap on the address row goes to the controller, which calls back
        // showDropDownAddressDialog with its cached addresses.
        adapter.setOnAddressClickListener(() -> controller.onAddressInputClicked());
        adapter.setOnServiceClickListener(this::openResult);
        adapter.setOnExtraClickListener(this::openExtraServices);


        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        resultsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cancels any pending debounced search so that it cannot fire after detach; nulling the
        // controller makes the next onCreateViewCustom build a new one.
        if (queryHandler != null) {
            queryHandler.removeMessages(QUERY_MSG);
        }
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void showDropDownAddressDialog(final List<ConfigurationItem> addresses) {
        DropDownDialog.open(this, addresses);
    }

    @Override
    public void showAddress(final ConfigurationItem configurationItem) {
        // Replaces the whole list with the single address row, which drops results found for the
        // previous address before the new search runs.
        List<Object> items = new ArrayList<>(1);
        items.add(configurationItem);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        // The field stays disabled from initSearch until an address has been shown here.
        setSearchEnable(true);
        // Reruns the current query so that the results match the newly shown address.
        search(searchView.getQuery().toString());
    }

    public void setQueryAndSearch(final String query) {
        searchView.setQuery(query, false);
        search(query);
    }

    @Override
    public void search(final String query) {
        // Null or too-short queries are ignored, so nothing is sent to analytics or to the
        // controller.
        if (query == null || query.length() < MIN_QUERY_LENGTH) {
            return;
        }
        AnalyticsHelper.trackEvent(new AppEvent.ServiceSearch(query));

        controller.search(query);
    }

    @Override
    public void showResults(final List<Service> services) {
        // Removes every row except address rows from the adapter's item list in place, so earlier
        // results are cleared while the address header stays at the top.
        Iterator<Object> iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (!(item instanceof ConfigurationItem)) {
                iterator.remove();
            }
        }
        List<Object> items = new ArrayList<>();

        // A null or empty result yields a single NoServicesFound row; otherwise every service is
        // added, then one ServiceExtraButton. For example, with an address and 3 services the list
        // has 5 rows.
        if (services == null || services.isEmpty()) {
            items.add(new NoServicesFound());
        } else {
            items.addAll(services);
            items.add(new ServiceExtraButton());
        }
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        resultsProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        resultsProgress.setVisibility(View.GONE);
    }

    private void initSearch() {
        SearchManager searchManager = (SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setQueryHint(getHint());
        searchView.setQuery("", false);

        // Both callbacks return false, so SearchView applies its default handling. Submit starts
        // no search of its own; the text change has already scheduled one.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // debounce: search only after typing pauses
                queryHandler.removeMessages(QUERY_MSG);
                // Each change restarts the 500 ms timer: typing "abcd" quickly produces one search
                // for "abcd", 500 ms after the last key.
                queryHandler.sendEmptyMessageDelayed(QUERY_MSG, INPUT_SEARCH_DELAY_MS);
                return false;
            }
        });

        // Styles the SearchView's internal child views, which are looked up by their appcompat
        // ids.
        int searchPlateId = R.id.search_plate;
        int textViewId = R.id.search_src_text;
        int magId = R.id.search_mag_icon;
        int submitArea = R.id.submit_area;
        int searchFrameId = R.id.search_edit_frame;
        EditText searchEditText = searchView.findViewById(textViewId);
        if (searchEditText != null) {
            Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.regular);
            searchEditText.setTypeface(typeface);
            searchEditText.setHintTextColor(ContextCompat.getColor(App.getContext(), R.color.on_bkg_main_header));
            searchEditText.setTextColor(ContextCompat.getColor(App.getContext(), R.color.on_bkg_main_header));
        }
        View searchPlate = searchView.findViewById(searchPlateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundResource(R.color.transparent);
        }
        View submitFrame = searchView.findViewById(submitArea);
        if (submitFrame != null) {
            submitFrame.setBackgroundResource(R.color.transparent);
        }
        ImageView img = searchView.findViewById(magId);
        if (img != null) {
            img.setImageDrawable(ImagesHelper.createColoredDrawable(getContext(), R.drawable.ic_search, R.color.accent_main_button));
        }
        // Removes the edit frame's left margin.
        View searchEditFrame = searchView.findViewById(searchFrameId);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)searchEditFrame.getLayoutParams();
        layoutParams.leftMargin = 0;
        searchEditFrame.setLayoutParams(layoutParams);

        setSearchEnable(false);
    }

    private void onAddressSelected(final ConfigurationItem configurationItem) {
        controller.setSelectedAddress(configurationItem);
    }

    /**
     * Categories open an in-app screen after the service id is put into this fragment's own
     * arguments bundle; other services launch ServiceInfoActivity with the service id and the
     * controller's selected address.
     */
    private void openResult(final Service service) {
        AnalyticsHelper.sendEvent("Каталог услуг", "service_search: Переход к карточке услуги из поиска", service.getName());
        if (service.isCategory()) {
            Bundle args = getArguments();
            args.putLong("ArgServiceId", service.getId());
            getMainActivity().showScreen(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_SPECIFIED_SERVICE, args);
        } else {
            Intent intent = new Intent(getActivity(), ServiceInfoActivity.class);
            intent.putExtra("startSource", "SOURCE_SEARCH");
            intent.putExtra("NewRequestActivity.EXTRA_SERVICE_ID", service.getId());
            intent.putExtra("ServiceInfoActivity.EXTRA_ADDRESS", controller.getSelectedItem());
            startActivity(intent);
        }
    }

    private void openExtraServices() {
        // The extra button switches the app to the services section instead of opening a single
        // result.
        getMainActivity().forceSelectSection(NavigationSections.SERVICES);
    }

    private void setSearchEnable(final boolean enable) {
        searchView.setEnabled(enable);
    }

    public String getHint() {
        return getActivity().getString(R.string.enter_service_name);
    }

    @Override
    public void onDropDownItemSelected(final Object item) {
        // Only ConfigurationItem picks are passed on; any other item type is ignored.
        if (item instanceof ConfigurationItem) {
            onAddressSelected((ConfigurationItem) item);
        }
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }
}
