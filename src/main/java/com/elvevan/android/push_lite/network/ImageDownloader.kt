package com.elvevan.android.push_lite.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.elvevan.android.push_lite.PushBroadcastReceiver
import com.elvevan.android.push_lite.notification.entity.ImageMetaData
import com.elvevan.android.push_lite.notification.entity.LARGE_IMAGE
import com.elvevan.android.push_lite.notification.entity.SMALL_IMAGE
import com.elvevan.android.push_lite.repo.config.Configuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

@VisibleForTesting
class ImageDownloader(
    private val context: Context,
    private val configuration: Configuration,
    private val okHttpClient: OkHttpClient
) {
    /**
     * Blocks the calling thread until every download has finished, one URL after another, so it
     * must not run on the main thread. The result always has two entries, in the order big picture
     * (2) then logo (1), and an entry whose URL is missing keeps a null bitmap.
     */
    @WorkerThread
    fun downloadImages(bundle: Bundle): List<ImageMetaData> {
        val bigContentLogoURL = bundle.getString("bigContentLogoURL")
        val logoUrl = bundle.getString("logoURL")
        return listOf(
            ImageMetaData(LARGE_IMAGE, bigContentLogoURL),
            ImageMetaData(SMALL_IMAGE, logoUrl)
        )
            .map {
                // runBlocking waits on the OkHttp callback; the downloads are sequential, so the
                // total wait is the sum of both requests.
                runBlocking {
                    val bitmap = it.url?.let { url -> loadBitmapAsync(url).await() }
                    it.copy(bitmap = bitmap)
                }
            }
    }

    /**
     * The deferred is always completed, with null on any failure, so the await in downloadImages
     * never throws for network or HTTP errors.
     */
    private fun loadBitmapAsync(url: String): Deferred<Bitmap?> =
        CompletableDeferred<Bitmap?>().also { deferredRequest ->
            val request = Request.Builder().url(url).get().build()
            okHttpClient.newCall(request).enqueue(object : Callback {
                /**
                 * Called when the request could not be executed due to cancellation, a connectivity
                 * problem or timeout. Because networks can fail during an exchange, it is possible that
                 * the remote server accepted the request before the failure.
                 */
                override fun onFailure(call: Call, e: IOException) {
                    sendError("Error while image downloading. ${e.message}")
                    deferredRequest.complete(null)
                }

                /**
                 * Called when the HTTP response was returned by the remote server.
                 *
                 * Note that transport-layer success (receiving a HTTP response code, headers and body) does
                 * not necessarily indicate application-layer success: `response` may still indicate an
                 * unhappy HTTP response code like 404 or 500.
                 */
                override fun onResponse(call: Call, response: Response) {
                    val body = response.body
                    if (body != null && response.isSuccessful) {
                        // A body that is not a decodable image yields null here rather than an
                        // exception.
                        val bitmap = BitmapFactory.decodeStream(body.byteStream())
                        if (bitmap == null) {
                            sendError("Bitmap from url $url is null")
                        }
                        deferredRequest.complete(bitmap)
                    } else {
                        sendError("Error while image downloading with url: $url. Body: $body, response: $response")
                        deferredRequest.complete(null)
                    }
                }
            })
        }

    /**
     * The text gets an "Error while image downloading." prefix, so messages from onFailure carry
     * that phrase twice.
     */
    private fun sendError(errorMessage: String) {
        PushBroadcastReceiver.sendError(
            context,
            configuration.permissionsPrefix,
            "Error while image downloading. $errorMessage"
        )
    }
}
