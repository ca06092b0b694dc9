/*
 * Provides the request search screen on top of the generic search UI, using a controller backed by
 * the request search model. The controller delivers SearchResult lists, and each item is unwrapped
 * into a Request for a RequestsAdapter list. Tapping a row logs an analytics event and asks the
 * main activity to open that request's info tab. The hint text and the text and hint colors
 * override the base defaults.
 */
package ru.velrefen.screens.requests.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.SearchResult;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.requests.details.RequestTabsFragment;
import ru.velrefen.screens.requests.list.RequestsAdapter;
import ru.velrefen.screens.search.GlobalSearchControllerOperations;
import ru.velrefen.screens.search.GlobalSearchFragment;
import ru.velrefen.screens.search.GlobalSearchViewOperations;

public class RequestsSearchFragment extends GlobalSearchFragment {

    private RequestsAdapter searchRequestsResultsAdapter;

    @Override
    public GlobalSearchControllerOperations<GlobalSearchViewOperations> getController() {
        // The base fragment calls this only while it holds no controller, so each call yields a
        // fresh instance that lives until onDetach.
        return new RequestsSearchController<>();
    }

    @Override
    public void initResults(View view) {
        super.initResults(view);
        // super.initResults must run first because it binds resultsRecyclerView, which the lines
        // below configure.
        searchRequestsResultsAdapter = new RequestsAdapter(getActivity().getLayoutInflater());
        searchRequestsResultsAdapter.setOnRequestClickListener(this::openRequestInfo);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultsRecyclerView.setAdapter(searchRequestsResultsAdapter);
    }

    @Override
    public void showResults(List<SearchResult> results) {
        // A null list leaves the current items on screen, while an empty list clears them.
        if (results != null) {
            List<Request> requests = new ArrayList<>(results.size());
            for (SearchResult result : results) {
                // Every result is assumed to wrap a Request; any other object type throws
                // ClassCastException here.
                requests.add((Request) result.getObject());
            }
            searchRequestsResultsAdapter.setItems(requests);
            searchRequestsResultsAdapter.notifyDataSetChanged();
        }
    }

    public void openRequestInfo(Request request) {
        AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433",
                "ticket_search: \u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0437\u0430\u044f\u0432\u043a\u0435 \u0438\u0437 \u043f\u043e\u0438\u0441\u043a\u0430",
                request.getSubject());

        // The info tab index and request id go into an inner bundle, which is nested under its own
        // key in the bundle passed to showScreen.
        Bundle arguments = new Bundle();
        arguments.putInt("MainActivity.TAB_NAVIGATION_EXTRA", RequestTabsFragment.INFO_TAB_IND);
        arguments.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", request.getId());
        Bundle navigation = new Bundle();
        navigation.putBundle("RequestTabsFragment.NAVIGATION_BUNDLE_ARG", arguments);
        getMainActivity().showScreen(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO, navigation);
    }

    @Override
    public String getHint() {
        return getActivity().getString(R.string.enter_request_name);
    }

    @Override
    protected int getTextColor() {
        return R.color.on_bkg_main_forced;
    }

    @Override
    protected int getHintTextColor() {
        return R.color.on_bkg_additional_forced;
    }

}
