/*
 * Forwards application events to Amplitude. The client is set up once per instance with an API key
 * taken from string resources. For each event, trackEvent first adds an instance id to the event's
 * user properties. Non-null user properties are sent as a JSON object, and null ones are unset
 * explicitly through an Identify. Only then is the event logged, with its non-null event
 * properties.
 */
package com.bradavia.data.providers

import android.content.Context
import android.util.Log
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import org.json.JSONObject
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.analytics.AppEvent

private const val USER_PROPERTY_INSTANCE_ID = "instance_id"

class AnalyticsProviderImpl(context: Context) : AnalyticsProvider {
    private val amplitude = Amplitude.getInstance().initialize(
            context,
            context.getString(R.string.var_amplitude_api_key)
    ).enableLogging(false).setLogLevel(Log.VERBOSE)

    override fun trackEvent(event: AppEvent) {
        // The defaults are on the right side of the map sum, so an instance_id supplied by the
        // event is replaced by the router context value.
        setUserProperties(amplitude, event.userProperties + getDefaultUserProperties())
        logEvent(amplitude, event.eventName, event.eventProperties)
    }

    private fun setUserProperties(amplitude: AmplitudeClient, userProperties: Map<String, Any?>) {
        amplitude.setUserProperties(JSONObject(
                userProperties
                        .filterValues { it != null }
        ))

        // Null-valued keys were filtered out of the JSON above. Here each one becomes an unset
        // operation, which is sent even when there is nothing to unset.
        Identify().apply {
            userProperties
                    .filterValues { it == null }
                    .forEach { unset(it.key) }   // unset property for amplitude explicitly
        }.also(amplitude::identify)
    }

    private fun logEvent(
            amplitude: AmplitudeClient,
            eventName: String,
            eventProperties: Map<String, Any?>
    ) {
        // Null event properties are dropped rather than sent as JSON nulls.
        amplitude.logEvent(eventName, JSONObject(
                eventProperties
                        .filterValues { it != null }
        ))
    }

    private fun getDefaultUserProperties(): Map<String, Any> {
        return mapOf(
                USER_PROPERTY_INSTANCE_ID to App.getRouterContext()
        )
    }
}
