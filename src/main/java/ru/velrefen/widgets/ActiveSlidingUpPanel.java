/*
 * Sliding-up panel that tells a listener about each requested state at once, but applies that
 * state to the panel only 300 ms later.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ActiveSlidingUpPanel extends SlidingUpPanelLayout {

    private ChangeStateListener changeStateListener;

    public ActiveSlidingUpPanel(Context context) {
        super(context);
    }

    public ActiveSlidingUpPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActiveSlidingUpPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChangeStateListener(ChangeStateListener changeStateListener) {
        this.changeStateListener = changeStateListener;
    }

    @Override
    public void setPanelState(final PanelState state) {
        if (changeStateListener != null) {
            changeStateListener.onStateChanged(state);
        }
        // The lambda calls super.setPanelState rather than this override, so the delayed call
        // neither loops nor notifies the listener a second time.
        postDelayed(() -> ActiveSlidingUpPanel.super.setPanelState(state), 300);
    }

    public interface ChangeStateListener {
        void onStateChanged(final PanelState state);
    }
}
