/*
 * Adapts the global search screen to adverts. It supplies the adverts controller and hint, shows
 * results in an AdvertsAdapter list, and opens the advert details screen when a result is tapped.
 */
package ru.velrefen.screens.adverts.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.SearchResult;
import ru.velrefen.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.screens.adverts.list.view_holders.AdvertsAdapter;
import ru.velrefen.screens.search.GlobalSearchControllerOperations;
import ru.velrefen.screens.search.GlobalSearchFragment;
import ru.velrefen.screens.search.GlobalSearchViewOperations;

public class AdvertsSearchFragment extends GlobalSearchFragment {

    private AdvertsAdapter mAdvertsAdapter;

    @Override
    public GlobalSearchControllerOperations<GlobalSearchViewOperations> getController() {
        return new AdvertsSearchController<>();
    }

    @Override
    public void initResults(View view) {
        super.initResults(view);

        // The adapter exists only after this runs, so showResults depends on initResults having
        // been called first.
        mAdvertsAdapter = new AdvertsAdapter(getActivity().getLayoutInflater());
        mAdvertsAdapter.setOnAdvertClickListener(this::onAdvertClicked);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultsRecyclerView.setAdapter(mAdvertsAdapter);
    }

    @Override
    public void showResults(List<SearchResult> items) {
        // A null list leaves the current results in place. Every result's object is cast to
        // Advert, so only advert results may arrive here.
        if (items != null) {
            List<Advert> advertList = new ArrayList<>(items.size());
            for (SearchResult searchResult : items) {
                advertList.add((Advert) searchResult.getObject());
            }
            mAdvertsAdapter.setItems(advertList);
            // The whole list is redrawn because the change carries no range.
            mAdvertsAdapter.notifyDataSetChanged();
        }
    }

    private void onAdvertClicked(Advert advert) {
        Bundle args = new Bundle();
        // The id is put inside a nested bundle that is stored under ARG_NAVIGATION_BUNDLE, not
        // passed directly as an extra.
        args.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", advert.getId());

        startActivity(new Intent(getActivity(), AdvertDetailsActivity.class).putExtra("ARG_NAVIGATION_BUNDLE", args));
    }

    @Override
    public String getHint() {
        return getActivity().getString(R.string.enter_news_name);
    }
}
