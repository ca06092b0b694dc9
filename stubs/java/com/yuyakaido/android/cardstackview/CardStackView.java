// Stand-in for CardStackView 1.x's CardStackView (the library is not served here).
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.yuyakaido.android.cardstackview.internal.CardContainerView;

/**
 * Shows the adapter's card at the top index. A swipe plays the caller's animations on the top card,
 * and once the card animation ends the top index moves on and the next card is shown.
 */
public class CardStackView extends FrameLayout {

    private ArrayAdapter<?> adapter;
    private int topIndex;
    private CardContainerView topView;

    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        this.adapter = adapter;
        topIndex = 0;
        showTopCard();
    }

    public int getTopIndex() {
        return topIndex;
    }

    /** The card now on top; null once every card is gone. */
    public CardContainerView getTopView() {
        return topView;
    }

    /**
     * The direction goes unused; the library reports it on swipe.
     */
    public void swipe(SwipeDirection direction, AnimatorSet cardAnimatorSet, AnimatorSet overlayAnimatorSet) {
        cardAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                topIndex++;
                showTopCard();
            }
        });
        overlayAnimatorSet.start();
        cardAnimatorSet.start();
    }

    private void showTopCard() {
        // Only the top card is shown; the library stacks cards behind it.
        removeAllViews();
        topView = null;
        if (adapter == null || topIndex >= adapter.getCount()) {
            return;
        }
        topView = new CardContainerView(getContext());
        View card = adapter.getView(topIndex, null, topView.getContentContainer());
        topView.getContentContainer().addView(card);
        addView(topView);
    }
}
