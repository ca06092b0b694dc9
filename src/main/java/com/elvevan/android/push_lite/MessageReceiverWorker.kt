/*
 * Queues and runs a background WorkManager job that pulls new and read messages from the push
 * server page by page. The companion's sendMessageReceived stores an optional session key and
 * server id in the job's input. doSync resolves the server id and picks one of two loops: the
 * enrichment loop also sends the device location, and the plain loop does not. Each page is
 * handled in the same order. Received ids are stored, acknowledged to the server and broadcast
 * together with the messages. Read ids are broadcast. Finally, the page's sync token is saved per
 * server so the next run continues from there.
 */
package com.elvevan.android.push_lite

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.exception.PushServerInteractionException
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import javax.inject.Inject

internal class MessageReceiverWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    companion object {
        private const val EXTRA_KEY_SESSION = "key.session"
        private const val EXTRA_KEY_SERVER_ID = "key.serverId"
        private const val EXTRA_KEY_ID = "key.id"

        fun sendMessageReceived(context: Context,
                                sessionKey: String?,
                                serverId: String?) {
            val data = Data.Builder()
                .putString(EXTRA_KEY_SESSION, sessionKey)
                .putString(EXTRA_KEY_SERVER_ID, serverId)
                .build()

            val request = OneTimeWorkRequest.Builder(MessageReceiverWorker::class.java)
                .setInputData(data)
                .build()

            WorkManager.getInstance(context)
                .enqueue(request)
        }
    }

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var pushRepo: PushRepo

    @Inject
    lateinit var pushController: IPushController


    init {
        DaggerInjector.getOrCreateLibComponent(context)
            .inject(this)
    }

    override fun doWork(): Result {
        Logger.d("Start MessageReceiverWorker...")

        try {
            delegateIntent()
            return Result.success()

        } catch (e: PushServerErrorException) {
            Logger.e("Message receive handling failed ${e.message}")
            // Server exceptions from any page end the whole job in Result.failure(). The error is
            // broadcast, and WorkManager does not retry.
            PushBroadcastReceiver.sendError(context, configuration.permissionsPrefix, e.errorMessage)
            return Result.failure()
        } catch (e: PushServerInteractionException) {
            Logger.e("Message receive handling failed ${e.message}")
            PushBroadcastReceiver.sendError(context, configuration.permissionsPrefix, e.message)
            return Result.failure()
        }
    }

    private fun delegateIntent() {
        Logger.d("Handle ACTION_RECEIVED_MESSAGE")

        doSync(inputData)
    }

    /**
     * Reads EXTRA_KEY_ID for the enrichment call, but sendMessageReceived never sets it, so jobs
     * queued there pass a null geoMessageId.
     */
    fun doSync(data: Data) {
        val sessionKey = data.getString(EXTRA_KEY_SESSION)
        // A missing server id falls back to the primary server, so both loops always get a
        // non-null id.
        val serverId = data.getString(EXTRA_KEY_SERVER_ID) ?: configuration.primaryServerId
        Logger.d("Run sync with serverId = $serverId, sessionKey = $sessionKey")

        if (configuration.isEnableMessagesEnrichment){
            syncWithEnrichment(sessionKey, serverId, data.getString(EXTRA_KEY_ID))
        } else {
            sync(sessionKey, serverId)
        }
    }

    private fun syncWithEnrichment(sessionKey: String?, serverId: String, geoMessageId: String?) {
        Logger.d("SyncWithEnrichment: sessionKey = $sessionKey serverId = $serverId")

        var isMore = true
        // The sync token is stored per server id, so each server resumes from the page where its
        // last sync stopped.
        var syncToken = pushRepo.localPreferences.getSyncToken(serverId)

        while (isMore) {
            // The location is read again on every page. With no provider or no fix, longitude and
            // latitude stay null and are sent that way.
            val location = pushController.locationProvider?.location
            var longitude: String? = null
            var latitude: String? = null

            location?.let {
                longitude = location.longitude.toString()
                latitude = location.latitude.toString()
            }
            Logger.d("Sync one step with enrichment: sessionKey = $sessionKey syncToken = $syncToken serverId = $serverId geoMessageId = $geoMessageId longitude = $longitude latitude = $latitude")

            val enrichResponse = pushRepo
                .remoteApi
                .getMessagesWithEnrichment(sessionKey, syncToken, serverId, geoMessageId, longitude, latitude)

            Logger.d("syncOneStep received: $enrichResponse")
            if (enrichResponse != null) {
                val receivedMessages = enrichResponse.pushMessages
                storeReceivedMessages(receivedMessages)

                val readMessageIds = enrichResponse.readMessageIds
                storeReadMessages(readMessageIds)

                // A missing "more" flag counts as false, so the loop ends after this page.
                isMore = enrichResponse.needYetAnotherRequest ?: false
                if (isMore) {
                    Logger.d("doSync: has more messages")
                }

                val nextSyncToken = enrichResponse.nextSyncToken
                // Both a null token and the literal text "null" are ignored, and the previous
                // token is kept. The token is saved only after this page's messages are stored, so
                // a page that throws is fetched again next run.
                if (nextSyncToken != null && nextSyncToken != "null") {
                    syncToken = nextSyncToken
                    pushRepo.localPreferences.setSyncToken(syncToken, serverId)
                }
            } else {
                // A null response ends the loop without changing the stored token.
                isMore = false
                Logger.d("doSync: has no more messages")
            }

            Logger.d("doSync: step finished")
        }
    }

    private fun sync(sessionKey: String?, serverId: String) {
        Logger.d("Sync: sessionKey = $sessionKey serverId = $serverId")

        var isMore = true
        var syncToken = pushRepo.localPreferences.getSyncToken(serverId)

        while (isMore) {
            Logger.d("Sync one step: sessionKey = $sessionKey syncToken = $syncToken serverId = $serverId")
            val messagesResponse = pushRepo
                .remoteApi
                .getMessages(sessionKey, syncToken, serverId)

            Logger.d("syncOneStep received: $messagesResponse")
            if (messagesResponse != null) {
                val receivedMessages = messagesResponse.pushMessages
                storeReceivedMessages(receivedMessages)

                val readMessageIds = messagesResponse.readMessageIds
                storeReadMessages(readMessageIds)

                isMore = messagesResponse.needYetAnotherRequest ?: false
                if (isMore) {
                    Logger.d("doSync: has more messages")
                }

                val nextSyncToken = messagesResponse.nextSyncToken
                if (nextSyncToken != null && nextSyncToken != "null") {
                    syncToken = nextSyncToken
                    pushRepo.localPreferences.setSyncToken(syncToken, serverId)
                }
            } else {
                isMore = false
                Logger.d("doSync: has no more messages")
            }

            Logger.d("doSync: step finished")
        }
    }

    /**
     * Does nothing for an empty page, so neither the acknowledgement call nor the broadcast
     * happens.
     */
    private fun storeReceivedMessages(receivedMessages: List<PushMessage>) {
        if (receivedMessages.isNotEmpty()) {
            Logger.d("Received message ids count: [${receivedMessages.size}] ")
            val messageIds = receivedMessages
                .map { message -> message.messageId }
                .toHashSet()

            pushRepo.localPreferences.addReceivedMessageIds(messageIds)
            // Sends every received id still stored, including ids left from earlier runs whose
            // acknowledgement failed. If this call throws, the clearing and the message broadcast
            // below are skipped and the stored ids wait for the next sync.
            pushRepo.remoteApi.markMessagesAsReceived(pushRepo.localPreferences.receivedMessageIds)

            pushRepo.localPreferences.removeReceivedMessages()

            // Messages are broadcast only after the server has been told they were received.
            PushBroadcastReceiver.saveMessages(applicationContext, configuration.permissionsPrefix, ArrayList(receivedMessages))
        }
    }

    private fun storeReadMessages(readMessageIds: List<String>) {
        if (readMessageIds.isNotEmpty()) {
            // Any non-empty read list from the server clears every locally pending unread id, not
            // only the ids in this list.
            pushRepo.localPreferences.removeUnreadMessages()
            Logger.d("Read message ids: $readMessageIds")
            PushBroadcastReceiver.messagesWereRead(applicationContext, configuration.permissionsPrefix, ArrayList(readMessageIds))
        }
    }
}
