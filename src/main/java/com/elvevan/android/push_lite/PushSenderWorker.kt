/*
 * Turns an incoming push into local actions on a WorkManager thread. onNewPush copies the push
 * Bundle's string values and the push service name into work Data, and doWork rebuilds a Bundle
 * from that Data. doWork skips local handling for a serverMessageId that local preferences already
 * hold. Otherwise it treats a push with a session key but no alert as technical and only records
 * it. A regular push is shown through NotificationDispatcher or broadcast through
 * PushBroadcastReceiver, once per session key. Unless flagged short-only, MessageReceiverWorker is
 * then scheduled, and every non-technical push, repeats included, is reported as received.
 */
package com.elvevan.android.push_lite

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.utils.PushUtils
import javax.inject.Inject

internal class PushSenderWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var pushRepo: PushRepo

    @Inject
    lateinit var notificationDispatcher: NotificationDispatcher

    /**
     * Injection runs in the constructor, so the lateinit fields are set before WorkManager calls
     * doWork.
     */
    init {
        DaggerInjector.getOrCreatePushComponent(context).inject(this)
    }

    override fun doWork(): Result {
        Logger.d("Start PushSenderWorker...")

        val input = inputData
        // Every value was written with putString in onNewPush, so each pair goes back in as a
        // String or null, e.g. {"alert" to "Hi", "sessionKey" to "k1"}.
        val pushMessage = bundleOf(*input.keyValueMap.toList().toTypedArray())

        if (!PushUtils.isEdnaPush(pushMessage)) {
            Logger.d("Can`t find required params in push/data")
            return Result.failure()
        }

        // The server code under "ps" is resolved through configuration; serverId feeds the message
        // key and both server calls.
        val serverId = configuration.getServerId(pushMessage.getString(PUSH_SERVER_CODE))
        val serverMessageId = pushMessage.getString(PUSH_SERVER_MESSAGE_ID)
        // A repeat serverMessageId skips display and fetching but still falls through to the
        // receipt report below.
        if (pushRepo.localPreferences.isPushReceived(serverMessageId)) {
            Logger.d("push with same serverMessageId is already handled")
        } else {
            val sessionKey = pushMessage.getString(PUSH_SESSION_KEY)

            // Check session and send message delivered
            if (isTechnicalPush(pushMessage)) {
                // A repeated technical push returns here, before the fetch and before the receipt
                // check.
                if (pushRepo.localPreferences.isTechnicalPushReceived(serverMessageId)) {
                    return Result.success()
                }

                Logger.d("Technical push $pushMessage is coming...")
                pushRepo.localPreferences.markTechnicalPushReceived(serverMessageId)
            } else { // edna push message
                // The push is marked received before the session check, so a second push for a
                // known session is recorded but shows nothing.
                pushRepo.localPreferences.markPushReceived(serverMessageId)

                if (!pushRepo.localPreferences.containsSessionKey(sessionKey)) {
                    pushRepo.localPreferences.addSessionKey(sessionKey)
                    val alertText = pushMessage.getString(PUSH_ALERT)
                    Logger
                        .d("New edna push message received: alertText = $alertText with data: $pushMessage")
                    // Example: serverId "s1" and serverMessageId "42" give the key "s1:42".
                    val messageKey = "$serverId:$serverMessageId"

                    Logger.d("Show push bundle: $pushMessage")
                    // A missing flag gives null, which converts to false, so the broadcast path is
                    // the default.
                    val forceDrawNotification = pushMessage.getString(FORCE_DRAW_NOTIFICATION).toBoolean()
                    Logger.d("Show push internal: $forceDrawNotification")
                    if (forceDrawNotification) {
                        notificationDispatcher.processRemoteMessage(pushMessage)
                    } else {
                        PushBroadcastReceiver.sendNewPushMessage(
                            context,
                            configuration.permissionsPrefix,
                            messageKey,
                            alertText,
                            pushMessage
                        )
                    }
                }
            }

            if (pushMessage.containsKey(PUSH_ONLY_SHORT_MESSAGE) && pushMessage.getString(PUSH_ONLY_SHORT_MESSAGE)
                    .toBoolean()
            ) {
                Logger.d("Message without full content")
            } else {
                Logger.d("Message has full content")
                // Runs for technical pushes and for regular ones, including those whose session
                // key was already known.
                MessageReceiverWorker.sendMessageReceived(context, sessionKey, serverId)
            }
        }

        if (!isTechnicalPush(pushMessage)) {
            Logger.d("Sending push received (to server and cloud)")
            // The service name comes from the work input that onNewPush set.
            sendReceivedToServer(serverId, pushMessage, input.getString(EXTRA_PNS_NAME))
        }
        return Result.success()
    }

    private fun isTechnicalPush(pushMessage: Bundle): Boolean {
        val sessionKey = pushMessage.getString(PUSH_SESSION_KEY)
        val alert = pushMessage.getString(PUSH_ALERT)
        // Example: sessionKey "k1" with no "alert" key is technical, while an empty sessionKey or
        // any alert makes the push regular.
        return sessionKey != null && sessionKey.isNotEmpty() && alert == null
    }

    private fun sendReceivedToServer(serverId: String, pushMessage: Bundle, pnsName: String?) {
        val serverMessageId = pushMessage.getString(PUSH_SERVER_MESSAGE_ID)
        // The server report and the push client acknowledgement are independent, and each is
        // skipped only when its own value is missing.
        if (serverMessageId != null) {
            Logger.d("Sending push received to server")
            pushRepo.remoteApi.markPushAsReceived(serverMessageId, serverId, pnsName)
        } else {
            Logger.d("Empty serverMessageId, can`t send received to server")
        }
        if (pnsName != null) {
            configuration.getPushClient(pnsName).sendAck(
                context,
                pushMessage.getString(PUSH_MESSAGE_ID)
            )
        } else {
            Logger.d("Empty serverMessageId, can`t send received to server")
        }
    }

    companion object {
        private const val PUSH_MESSAGE_ID = "messageId"
        private const val PUSH_SERVER_CODE = "ps"
        private const val EXTRA_PNS_NAME = "extra.pns_name"
        private const val PUSH_SERVER_MESSAGE_ID = "serverMessageId"
        private const val PUSH_SESSION_KEY = "sessionKey"
        private const val PUSH_ALERT = "alert"
        private const val PUSH_ONLY_SHORT_MESSAGE = "onlyPush"
        private const val FORCE_DRAW_NOTIFICATION = "forceDrawNotification"
        fun onNewPush(context: Context, pnsName: String, incomeMessage: Bundle) {
            Logger.d("Send new push")
            val data = Data.Builder()

            for (key in incomeMessage.keySet()) {
                // A value that is not a String is read as null here, so only string payload values
                // survive into the worker.
                data.putString(key, incomeMessage.getString(key))
            }
            // Written after the loop, so it replaces any incoming key of the same name.
            data.putString(EXTRA_PNS_NAME, pnsName)
            val work: WorkRequest = OneTimeWorkRequest.Builder(PushSenderWorker::class.java)
                .setInputData(data.build())
                .build()
            WorkManager.getInstance(context).enqueue(work)
        }
    }
}
