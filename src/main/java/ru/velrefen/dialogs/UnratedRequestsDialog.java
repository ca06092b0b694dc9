/*
 * Lets the user rate a stack of requests one card at a time. The list arrives as a parcelable
 * argument and fills a card stack adapter. Any rating bar change that rounds above zero locks the
 * bar and sends the score for the top card through the request model. When that call succeeds, the
 * card is animated off screen: right for scores above 3, left otherwise. The end of the animation
 * unlocks and resets the bar and checks for the last card. Never-ask, close and all-rated outcomes
 * go to a parent fragment if there is one, else to the activity, and then dismiss the dialog.
 */
package ru.velrefen.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;
import com.yuyakaido.android.cardstackview.internal.CardContainerView;

import java.util.ArrayList;

import ru.velrefen.R;
import ru.velrefen.adapters.lists.UnratedRequestAdapter;
import ru.velrefen.databinding.DialogUnratedRequestsBinding;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.Request;

public class UnratedRequestsDialog extends BaseDialog {

    /**
     * Swipe timings in milliseconds: the overlay fades in after OVERLAY_DELAY over
     * OVERLAY_DURATION, and only then does the card move, for MOVE_DURATION.
     */
    private static final int MOVE_DURATION = 800;
    private static final int OVERLAY_DURATION = 300;
    private static final int OVERLAY_DELAY = 300;

    public static final String ARG_REQUESTS_LIST = "UnratedRequestsDialog.ARG_REQUESTS_LIST";

    public static final String TAG = UnratedRequestsDialog.class.getName();
    /**
     * Assigned only in getLayoutView; onCreateView and the listeners read it afterwards.
     */
    private DialogUnratedRequestsBinding binding;
    /**
     * Indexed by cardStackView.getTopIndex() when a rating arrives, so it must keep the order in
     * which it was handed to the adapter.
     */
    private ArrayList<Request> requests;
    private UnratedRequestAdapter requestAdapter;
    private CardStackView cardStackView;
    private RequestModelOperations requestModel = new RequestModel();

    /**
     * An IllegalStateException from show(), which is thrown after the host has saved its state, is
     * swallowed, and the dialog is then not shown.
     */
    public static void open(final AppCompatActivity activity, final ArrayList<Request> requests) {
        try {
            UnratedRequestsDialog.newInstance(requests).show(activity.getSupportFragmentManager(), UnratedRequestsDialog.TAG);
        } catch (IllegalStateException ignored) {
        }
    }

    public static void open(final Fragment fragment, final ArrayList<Request> requests) {
        try {
            UnratedRequestsDialog.newInstance(requests).show(fragment.getChildFragmentManager(), UnratedRequestsDialog.TAG);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.AnimatedDialogsTheme);
    }

    @Override
    public View getLayoutView(final LayoutInflater inflater, final ViewGroup container) {
        binding = DialogUnratedRequestsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        // super.onStart() shows the dialog, so the full-screen size set afterwards overrides the
        // window's default size.
        super.onStart();
        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = createCustomView(inflater, container);
        // binding is set only in getLayoutView, so createCustomView must have produced it by this
        // point, or this line throws.
        cardStackView = binding.requestsCards;
        binding.neverAskButton.setOnClickListener(v -> neverAskClicked());
        binding.cancelButton.setOnClickListener(v -> {
            onCloseClicked();
        });
        // Back presses and outside taps cannot close the dialog. Only the buttons or rating the
        // last card dismiss it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // Math.round turns the bar's float into a score, for example 3.5 becomes 4. A result of 0,
        // such as the reset in onSwipeFinished, is ignored. Locking the bar with
        // setIsIndicator(true) blocks more input until the rating call fails or the swipe
        // finishes.
        binding.rating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            int score = Math.round(rating);

            if (score > 0) {
                binding.rating.setIsIndicator(true);
                // requests is read when the listener fires, which is after the assignment below.
                rateRequest(requests.get(cardStackView.getTopIndex()), score);
            }
        });

        // newInstance always puts this list into the arguments, so a dialog opened through open()
        // finds it here.
        requests = getArguments().getParcelableArrayList(ARG_REQUESTS_LIST);

        requestAdapter = new UnratedRequestAdapter(getContext());
        requestAdapter.addAll(requests);
        cardStackView.setAdapter(requestAdapter);

        // Reports this screen to analytics once the cards are set up.
        AnalyticsHelper.sendScreenEvent("\u0411\u044b\u0441\u0442\u0440\u0430\u044f \u043e\u0446\u0435\u043d\u043a\u0430 \u0437\u0430\u044f\u0432\u043a\u0438");
    }

    /**
     * Only the success callback moves the stack on. For example, a score of 4 or 5 swipes right,
     * and 1 to 3 swipes left.
     */
    public void rateRequest(Request request, int score) {
        requestModel.setRequestRating(request.getId(), new RateInfo(score), response -> {
            AnalyticsHelper.sendEvent("\u041a\u0430\u0442\u0430\u043b\u043e\u0433 \u0443\u0441\u043b\u0443\u0433",
                    "ticket: \u041e\u0446\u0435\u043d\u0435\u043d\u0430 \u0437\u0430\u044f\u0432\u043a\u0430",
                    String.valueOf(score));

            // Good ratings fly off to the right, the rest to the left
            if (score > 3) {
                swipe(20f, 2000f, SwipeDirection.Right);
            } else {
                swipe(-20f, -2000f, SwipeDirection.Left);
            }
        }, error -> {
            // A failed call unlocks the bar, so the same top card can be rated again.
            binding.rating.setIsIndicator(false);
        });

    }

    /**
     * The list goes into the arguments as parcelables so the framework can restore it with the
     * fragment.
     */
    private static UnratedRequestsDialog newInstance(final ArrayList<Request> requests) {
        UnratedRequestsDialog dialog = new UnratedRequestsDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_REQUESTS_LIST, requests);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Notifies a parent fragment if one exists, otherwise the activity, and in either case only if
     * it implements the listener. The dialog is then dismissed. An IllegalStateException from
     * either step is swallowed, which also skips dismiss().
     */
    private void neverAskClicked() {
        try {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                if (parentFragment instanceof UnratedRequestsDialog.UnratedRequestsDialogActionListener) {
                    ((UnratedRequestsDialog.UnratedRequestsDialogActionListener) parentFragment).onNeverAskClicked();
                }
            } else {

                final FragmentActivity activity = getActivity();
                if (activity instanceof UnratedRequestsDialog.UnratedRequestsDialogActionListener) {
                    ((UnratedRequestsDialog.UnratedRequestsDialogActionListener) activity).onNeverAskClicked();
                }
            }
            dismiss();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Same routing as neverAskClicked, but it reports onCloseClicked.
     */
    private void onCloseClicked() {
        try {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                if (parentFragment instanceof UnratedRequestsDialog.UnratedRequestsDialogActionListener) {
                    ((UnratedRequestsDialog.UnratedRequestsDialogActionListener) parentFragment).onCloseClicked();
                }
            } else {

                final FragmentActivity activity = getActivity();
                if (activity instanceof UnratedRequestsDialog.UnratedRequestsDialogActionListener) {
                    ((UnratedRequestsDialog.UnratedRequestsDialogActionListener) activity).onCloseClicked();
                }
            }
            dismiss();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Same routing again, reporting onAllRated. It is reached only from onSwipeFinished.
     */
    private void onAllRated() {
        try {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                if (parentFragment instanceof UnratedRequestsDialog.UnratedRequestsDialogActionListener) {
                    ((UnratedRequestsDialog.UnratedRequestsDialogActionListener) parentFragment).onAllRated();
                }
            } else {

                final FragmentActivity activity = getActivity();
                if (activity instanceof UnratedRequestsDialog.UnratedRequestsDialogActionListener) {
                    ((UnratedRequestsDialog.UnratedRequestsDialogActionListener) activity).onAllRated();
                }
            }
            dismiss();
        } catch (IllegalStateException ignored) {
        }
    }

    public interface UnratedRequestsDialogActionListener {
        /**
         * Больше не спрашивать
         */
        void onNeverAskClicked();

        /**
         * Закрыть диалог
         */
        void onCloseClicked();

        /**
         * Оценили все заявки
         */
        void onAllRated();

    }

    /**
     * Works on a timeline: the overlay fades from 0 to 1 between 300 and 600 ms. The card then
     * rotates to rotateValue degrees and slides from 0 to translateValue pixels between 600 and
     * 1400 ms. An empty list returns before any animator is built.
     */
    private void swipe(float rotateValue, float translateValue, SwipeDirection direction) {
        if(requests.isEmpty()) return;
        final CardContainerView targetView = cardStackView.getTopView();
        ObjectAnimator overlay = ObjectAnimator.ofFloat(cardStackView.getTopView().getOverlayContainer(), "alpha", 0f, 1f);
        overlay.setStartDelay(OVERLAY_DELAY);
        overlay.setDuration(OVERLAY_DURATION);

        AnimatorSet overlaySet = new AnimatorSet();
        overlaySet.playTogether(overlay);

        ValueAnimator rotate = ObjectAnimator.ofPropertyValuesHolder(targetView, PropertyValuesHolder.ofFloat("rotation", rotateValue));
        rotate.setStartDelay(OVERLAY_DELAY + OVERLAY_DURATION);
        rotate.setDuration(MOVE_DURATION);

        ValueAnimator translate = ObjectAnimator.ofPropertyValuesHolder(targetView, PropertyValuesHolder.ofFloat("translationX", 0, translateValue));
        translate.setStartDelay(OVERLAY_DELAY + OVERLAY_DURATION);
        translate.setDuration(MOVE_DURATION);

        AnimatorSet cardSet = new AnimatorSet();
        cardSet.playTogether(rotate, translate);
        // The listener sits on translate, which has the same delay and duration as rotate, so it
        // fires when the card's movement ends.
        translate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onSwipeFinished();
            }
        });


        // The card stack view plays both animator sets for the swipe in the given direction.
        cardStackView.swipe(direction, cardSet, overlaySet);

    }

    /**
     * setRating(0f) fires the rating listener with a score of 0, which it ignores. With three
     * requests, onAllRated runs when getTopIndex() returns 2 at this point.
     */
    private void onSwipeFinished() {
        binding.rating.setIsIndicator(false);
        binding.rating.setRating(0f);
        if (cardStackView.getTopIndex() == requests.size() - 1) {
            onAllRated();
        }
    }
}
