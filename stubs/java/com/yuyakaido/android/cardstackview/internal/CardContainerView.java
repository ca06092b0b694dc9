// Stand-in for CardStackView 1.x's CardContainerView (the library is not served here).
package com.yuyakaido.android.cardstackview.internal;

import android.content.Context;
import android.widget.FrameLayout;

/** One card: the adapter's view, with an overlay above it that starts transparent. */
public class CardContainerView extends FrameLayout {

    private final FrameLayout contentContainer;
    private final FrameLayout overlayContainer;

    /**
     * No drag handling here; the library's container follows touches.
     */
    public CardContainerView(Context context) {
        super(context);
        contentContainer = new FrameLayout(context);
        overlayContainer = new FrameLayout(context);
        overlayContainer.setAlpha(0f);
        addView(contentContainer);
        addView(overlayContainer);
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    public FrameLayout getOverlayContainer() {
        return overlayContainer;
    }
}
