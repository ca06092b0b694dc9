/*
 * Fades a view in or out with ViewPropertyAnimator, or switches it at once without animation. When
 * animating, both functions cancel any running animation first, so a fade-in and a fade-out never
 * overlap on the same view.
 */
package ru.velrefen.utils

import android.view.View

private const val DEFAULT_DURATION = 300L
private const val OPAQUE = 1f
private const val TRANSPARENT = 0f

fun View.fadeIn(
    animated: Boolean = true,
    onAnimationEnd: (() -> Unit)? = null,
    duration: Long = DEFAULT_DURATION
) {
    // A hidden view starts from fully transparent. A view that is already visible and opaque is
    // left as it is, and its callback never runs.
    if (visibility != View.VISIBLE) {
        alpha = TRANSPARENT
    }

    if (alpha < OPAQUE) {
        visibility = View.VISIBLE
        if (animated) {
            animate().cancel()
            animate()
                .alpha(OPAQUE)
                .setDuration(duration)
                .withEndAction(onAnimationEnd?.let { callback -> Runnable { callback() } })
        } else {
            alpha = OPAQUE
        }
    }
}

fun View.fadeOut(
    animated: Boolean = true,
    hideAfterFade: Boolean = true,
    onAnimationEnd: (() -> Unit)? = null,
    duration: Long = DEFAULT_DURATION
) {
    // Only a visible view is faded. Without animation, alpha stays as it is and onAnimationEnd is
    // not called.
    if (visibility == View.VISIBLE) {
        if (animated) {
            animate().cancel()
            animate()
                .alpha(TRANSPARENT)
                .setDuration(duration)
                .withEndAction {
                    onAnimationEnd?.invoke()
                    if (hideAfterFade) {
                        visibility = View.GONE
                    }
                }
        } else {
            if (hideAfterFade) {
                visibility = View.GONE
            }
        }
    }
}
