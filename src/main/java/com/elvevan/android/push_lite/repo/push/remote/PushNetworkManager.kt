package com.elvevan.android.push_lite.repo.push.remote

import android.content.Context
import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.exception.PushServerInteractionException
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Sends JSON requests to the push server, blocking the calling (worker) thread.
 */
class PushNetworkManager(
    private val context: Context,
    private val preferenceStore: PreferenceStore,
    private val configuration: Configuration
) {

    companion object {
        const val HEADER_DEVICE_ADDRESS = "X-Device-Address"
        const val HEADER_APP_ID = "X-App-Id"
        /**
         * Connect and read each get 10 s, so one call can wait about 20 s.
         */
        private const val TIMEOUT_IN_SECONDS = 10L
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
        .build()

    /**
     * POSTs [json] to [path] under the server URL, with the device address once there is one.
     *
     * @return the answer's body, or null when it has none
     * @throws PushServerErrorException on an HTTP error status
     * @throws PushServerInteractionException when the server can't be reached
     */
    fun post(path: String, json: String): String? {
        // serverUrl must end with "/": ".../v1/" plus "messages" gives ".../v1/messages", while
        // ".../v1" would give ".../v1messages".
        val builder = Request.Builder()
            .url(configuration.serverUrl + path)
            .header(HEADER_APP_ID, context.packageName)
            .post(json.toRequestBody(JSON))
        // Before the first registration there is no address, so the header is omitted.
        preferenceStore.deviceAddress?.let { builder.header(HEADER_DEVICE_ADDRESS, it.deviceAddress) }
        Logger.d("POST $path: $json")
        try {
            // use closes the response on every path, including the throw below, releasing the
            // connection.
            okHttpClient.newCall(builder.build()).execute().use { response ->
                val body = response.body?.string()
                Logger.d("POST $path answered ${response.code}: $body")
                if (!response.isSuccessful) {
                    throw PushServerErrorException("HTTP ${response.code} on $path: $body")
                }
                // An empty body maps to null, so callers treat "" and a missing body alike.
                return if (body.isNullOrEmpty()) null else body
            }
        } catch (e: IOException) {
            throw PushServerInteractionException("Push server interaction failed on $path: ${e.message}", e)
        }
    }
}
