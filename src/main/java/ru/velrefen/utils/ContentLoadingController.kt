/*
 * Switches which group of views is on screen, fading the old group out and the new one in on the
 * main thread. The first call applies at once. Later calls are posted through a Handler, so each
 * group stays visible for at least the minimum time since the last switch. Every call cancels the
 * queued switch, so only the latest request takes effect.
 */
package ru.velrefen.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import kotlin.math.max

class ContentLoadingController {

    private val handler = Handler(Looper.getMainLooper())

    private val minProgressShowTime = MIN_PROGRESS_SHOW_TIME

    private var lastStateSwitchTimestamp: Long = 0
    private var switchStateCallback: Runnable? = null

    private var visibleViews: List<View>? = null

    /** Показываем вьюхи, которые могут отображаться все сразу или независимо друг от друга */
    fun showViews(views: List<View>) {
        switchStateCallback?.let {
            handler.removeCallbacks(it)
        }

        // On the first call there is nothing to replace, so the switch happens at once and without
        // animation.
        if (visibleViews == null) {
            updateViewsState(views, false)
            return
        }

        if (views == visibleViews) return

        switchStateCallback = Runnable { updateViewsState(views, true) }
        val currentTime = SystemClock.elapsedRealtime()
        // Delay example: with the last switch at 1000 ms and now at 1200 ms, the wait is 500 - 200
        // = 300 ms. Once 500 ms or more have passed, the wait is clamped to 0.
        val timeDiff = currentTime - lastStateSwitchTimestamp

        handler.postDelayed(switchStateCallback!!, max(0L, minProgressShowTime - timeDiff))
    }

    private fun updateViewsState(views: List<View>, animated: Boolean) {
        visibleViews?.forEach { hideView(it, animated) }
        visibleViews = views
        views.forEach { showView(it, animated) }
        lastStateSwitchTimestamp = SystemClock.elapsedRealtime()
    }

    private fun showView(view: View?, animated: Boolean) {
        view?.apply {
            animate().cancel()
            fadeIn(animated)
        }
    }

    private fun hideView(view: View?, animated: Boolean) {
        view?.apply {
            animate().cancel()
            fadeOut(animated)
        }
    }

    companion object {
        private const val MIN_PROGRESS_SHOW_TIME = 500
    }
}
