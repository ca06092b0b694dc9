/*
 * Rating form for a finished request. setData stores the Request in the arguments, and on the
 * first view creation the controller is given that request. The controller then calls showForm
 * with a Review, whose rating and comment are updated directly as the user edits. The send button
 * is enabled only while the rating is above zero, and it asks the controller to send. After a
 * successful send, closeWithSuccess drops the saved requests-list state and closes two fragments.
 */
package ru.velrefen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import ru.velrefen.R;
import ru.velrefen.databinding.FragmentSetRequestReviewBinding;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.mvc.controller_operations.SetRequestReviewControllerOperations;
import ru.velrefen.mvc.controllers.SetRequestReviewController;
import ru.velrefen.mvc.view_operations.SetRequestReviewViewOperations;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Review;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.list.RequestsFragment;
import ru.velrefen.widgets.SimpleTextWatcher;

public class SetRequestReviewFragment extends PlaceholderFragment implements SetRequestReviewViewOperations {

    public static final String ARG_REQUEST = "ARG_REQUEST";

    private SetRequestReviewControllerOperations<SetRequestReviewViewOperations> controller;

    /**
     * Set in getLayoutView, which runs before onCreateViewCustom, so it is available to every view
     * callback the controller makes.
     */
    FragmentSetRequestReviewBinding binding;

    /**
     * Must be called before the fragment is shown, because onCreateViewCustom and getTitle read
     * the request from the arguments.
     */
    public void setData(Request request) {
        Bundle bundle = getArguments();

        if (bundle == null)
            bundle = new Bundle();

        bundle.putParcelable(ARG_REQUEST, request);
        setArguments(bundle);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentSetRequestReviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        if (controller == null) {
            controller = new SetRequestReviewController<>();
            // The request is handed over only when the controller is created, so a rebuilt view
            // keeps the controller's current state instead of the original arguments.
            controller.setRequest(getArguments().getParcelable(ARG_REQUEST));
        }

        controller.onTakeView(this, savedInstanceState != null);

        AnalyticsHelper.sendScreenEvent("Оценка заявки");
    }

    @Override
    public void showForm(Review review) {
        binding.rating.setRating(review.getRating());
        binding.comment.setText(review.getComment());
        // Edits are written straight into the given Review object rather than collected from the
        // views when sending.
        binding.comment.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                review.setComment(s.toString());
                updateButton();
            }
        });
        binding.rating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The bar may report fractions, so the value is rounded to a whole rating. For
            // example, 3.5 becomes 4 and 2.4 becomes 2.
            review.setRating(Math.round(rating));
            updateButton();
        });
        // Sets the initial button state from the restored rating, since the listeners only react
        // to later changes.
        updateButton();

        binding.sendButton.setOnClickListener(view -> {
            AnalyticsHelper.trackEvent(new AppEvent.IssuesIssueRating());
            controller.sendReview();
        });
    }

    @Override
    public void closeWithSuccess(Review review) {
        // Removes the state saved under the requests list's tag, so that screen does not come back
        // with its old contents.
        new StateSaver<>(getActivity().getSupportFragmentManager()).remove(RequestsFragment.TAG);
        MainActivity activity = getMainActivity();
        // The keyboard is hidden before closing because the comment field may still have focus.
        InputsHelper.hideKeyboard(activity);
        // Called twice to close this screen and the one beneath it.
        activity.closeLastFragment();
        activity.closeLastFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public String getTitle() {
        // With a request, the title gets its number appended; for id 42 that is the review title
        // followed by " №42". Locale.US keeps the digits in ASCII form.
        Request request = getArguments().getParcelable(ARG_REQUEST);
        return request == null ? getString(R.string.request_review_title) :
                String.format(Locale.US, "%s №%d", getString(R.string.request_review_title), request.getId());
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    private void updateButton() {
        // The check reads the bar itself rather than the Review, so a rating of 0 keeps sending
        // disabled.
        binding.sendButton.setEnabled(binding.rating.getRating() > 0);
    }
}
