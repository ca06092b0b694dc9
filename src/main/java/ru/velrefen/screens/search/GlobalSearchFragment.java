/*
 * Drives a base search screen: a SearchView whose typing is debounced through a Handler, and a
 * results list that subclasses fill. Queries of at least three characters go to a controller that
 * subclasses supply through getController. The controller is created in onCreateViewCustom and
 * bound with onTakeView. In onDetach it is released with onLossView and cleared, and any pending
 * debounced search is dropped. Subclasses attach their adapter by overriding initResults and
 * implement showResults, and may override the hint and the colors.
 */
package ru.velrefen.screens.search;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.main.MainActivity;

public abstract class GlobalSearchFragment extends PlaceholderFragment implements GlobalSearchViewOperations {

    public static final String TAG = "ru.velrefen.screens.search.GlobalSearchFragment";

    /**
     * Each text change restarts this delay, so a search starts only 500 ms after the last
     * keystroke.
     */
    private static final int INPUT_SEARCH_DELAY_MS = 500;
    /**
     * Shorter queries are ignored: "ab" triggers nothing, while "abc" is sent to the controller.
     */
    private static final int MIN_QUERY_LENGTH = 3;
    /**
     * Tags debounced search messages so queryHandler can recognize them and remove any still
     * pending.
     */
    private final int QUERY_MSG = 4674;

    private View resultsContainer;
    private SearchView searchView;
    private Handler queryHandler;
    private ImageButton backButton;
    protected RecyclerView resultsRecyclerView;
    private ProgressBar resultsProgress;

    protected abstract GlobalSearchControllerOperations<GlobalSearchViewOperations> getController();

    private GlobalSearchControllerOperations<GlobalSearchViewOperations> controller;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        backButton = view.findViewById(R.id.search_back_button);
        // Inside MainActivity only the top fragment is closed; in any other host the whole
        // activity finishes.
        backButton.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                getMainActivity().closeLastFragment();
            } else {
                getActivity().finish();
            }
        });
        backButton.getDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.accent_main_button), PorterDuff.Mode.SRC_ATOP);

        initSearch(view);
        initResults(view);

        // The callback reads searchView's text when the message fires, not when it was queued, so
        // the latest typed text is searched.
        queryHandler = new Handler(msg -> {
            if (msg.what == QUERY_MSG) {
                search(searchView.getQuery().toString());
            }
            return false;
        });

        // State is restored only when the controller survived and there is a saved instance
        boolean controllerCreated = false;
        // The controller field keeps its value across view recreation until onDetach clears it, so
        // a rebuilt view reuses the same controller.
        if (controller == null) {
            controller = getController();
            controllerCreated = true;
        }
        controller.onTakeView(this, savedInstanceState != null && !controllerCreated);
        AnalyticsHelper.sendScreenEvent("\u041f\u043e\u0438\u0441\u043a");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // queryHandler is still null if onCreateViewCustom never ran; removing the message keeps a
        // delayed search from reaching the controller after it is released.
        if(queryHandler != null) {
            queryHandler.removeMessages(QUERY_MSG);
        }

        // Setting the field to null makes the next onCreateViewCustom build a new controller
        // through getController.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    private void initSearch(View view) {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = view.findViewById(R.id.search_view);
        // All SearchView setup is skipped when the layout has no search_view.
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);

            searchView.setQueryHint(getHint());
            // This runs before the text listener is attached, so clearing the text schedules no
            // search.
            searchView.setQuery("", false);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submit is not handled here; returning false lets SearchView apply its
                    // default action. Searching is driven only by text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // The results area is shown as soon as any text is present, even when the text
                    // is shorter than the minimum search length.
                    updateVisibility(s);
                    // Debounce: search only after the input has settled
                    queryHandler.removeMessages(QUERY_MSG);
                    queryHandler.sendEmptyMessageDelayed(QUERY_MSG, INPUT_SEARCH_DELAY_MS);
                    return false;
                }
            });

            // These ids are the internal child views of the AppCompat SearchView; they are used to
            // restyle its text field, backgrounds and icon.
            EditText editText = searchView.findViewById(R.id.search_src_text);
            editText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.regular));
            editText.setHintTextColor(ContextCompat.getColor(App.getContext(), getHintTextColor()));
            editText.setTextColor(ContextCompat.getColor(App.getContext(), getTextColor()));
            searchView.findViewById(R.id.search_plate).setBackgroundResource(R.color.transparent);
            searchView.findViewById(R.id.submit_area).setBackgroundResource(R.color.transparent);
            ImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);
            if (searchIcon != null) {
                searchIcon.setImageDrawable(ImagesHelper.createColoredDrawable(getContext(), R.drawable.ic_search, R.color.on_bkg_accent));
            }

            View searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
            // setLayoutParams is called again after the margin is zeroed so that the changed
            // params are applied to the view.
            lp.leftMargin = 0;
            searchEditFrame.setLayoutParams(lp);
        }
    }

    protected void initResults(View view) {
        resultsContainer = view.findViewById(R.id.results_container);
        resultsRecyclerView = view.findViewById(R.id.search_result_list);
        resultsProgress = view.findViewById(R.id.results_progress);
        // The results stay hidden until text is typed, which updateVisibility then reveals.
        resultsContainer.setVisibility(View.GONE);
        resultsRecyclerView.setHasFixedSize(true);
    }

    /**
     * Searches right away instead of waiting for the debounce delay; passing false to setQuery
     * means the text is set without submitting.
     */
    public void setQueryAndSearch(String query) {
        searchView.setQuery(query, false);
        search(query);
    }

    public void search(String query) {
        // Null or short queries are dropped silently; controller is non-null only between
        // onCreateViewCustom and onDetach.
        if (query != null && query.length() >= MIN_QUERY_LENGTH) {
            controller.search(query);
        }
    }

    public void showLoading() {
        // Loading and the list swap visibility; only hideLoading makes the list visible again.
        resultsProgress.setVisibility(View.VISIBLE);
        resultsRecyclerView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        resultsProgress.setVisibility(View.GONE);
        resultsRecyclerView.setVisibility(View.VISIBLE);
    }

    private void updateVisibility(String query) {
        resultsContainer.setVisibility(query != null && query.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public String getHint() {
        return getActivity().getString(R.string.enter_service_name);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    /**
     * Returns a color resource id, not a color value; initSearch resolves it with
     * ContextCompat.getColor.
     */
    protected int getTextColor() {
        return R.color.on_bkg_main_basic;
    }

    /**
     * Like getTextColor, this is a resource id that subclasses may override.
     */
    protected int getHintTextColor() {
        return R.color.on_bkg_additional_basic;
    }

}
