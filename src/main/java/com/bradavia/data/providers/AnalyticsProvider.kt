/*
 * Declares the one operation for sending an application event to analytics.
 */
package com.bradavia.data.providers

import ru.velrefen.helpers.analytics.AppEvent

interface AnalyticsProvider {
    /**
     * Implementations receive the whole event and decide how to forward it.
     */
    fun trackEvent(event: AppEvent)
}
