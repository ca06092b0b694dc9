/*
 * Queues a one-off WorkManager job that tells the push server a message was read, then runs that
 * job in the background. The companion's sendMessageRead puts the message id into the job's input
 * data. When the job runs, the worker reads the id back, gives it a server prefix if it lacks one,
 * and adds it to the unread ids kept in preferences. It then sends that whole stored set to the
 * server and broadcasts the ids the server returned. The stored set is cleared only after these
 * steps succeed.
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
import javax.inject.Inject

internal class MessageReadWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    companion object {
        private const val EXTRA_KEY_ID = "key.id"

        fun sendMessageRead(context: Context, messageId: String) {
            val data = Data.Builder()
                .putString(EXTRA_KEY_ID, messageId)
                .build()

            val request = OneTimeWorkRequest.Builder(MessageReadWorker::class.java)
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

    init {
        // Injection runs in the constructor, so the lateinit fields are set before WorkManager
        // calls doWork.
        DaggerInjector.getOrCreateLibComponent(context)
            .inject(this)
    }

    override fun doWork(): Result {
        Logger.d("Start MessageReceiverWorker...")

        try {
            delegateIntent()
            return Result.success()

        } catch (e: PushServerErrorException) {
            // Both server exceptions end in Result.failure(), so WorkManager does not retry this
            // job. Any failure is only reported through the error broadcast.
            Logger.e("Message read handling failed ${e.message}")
            PushBroadcastReceiver.sendError(context, configuration.permissionsPrefix, e.errorMessage)
            return Result.failure()
        } catch (e: PushServerInteractionException) {
            Logger.e("Message read handling failed ${e.message}")
            PushBroadcastReceiver.sendError(context, configuration.permissionsPrefix, e.message)
            return Result.failure()
        }
    }

    private fun delegateIntent() {
        Logger.d("Handle ACTION_READ_MESSAGE")

        // If the input has no id, getMessageId returns null and nothing below runs, yet doWork
        // still returns success.
        val messageId = getMessageId(inputData)

        if (messageId != null) {
            val messageIds = hashSetOf(messageId)
            // The id is stored before the network call. If that call throws, the clearing at the
            // end is skipped and the id stays stored, so the next read job sends it again.
            pushRepo.localPreferences.addUnreadMessageIds(messageIds)
            Logger.d("Run mark message as read messageIds = $messageIds")

            // Sends every pending id in preferences, and this message's even when a worker running
            // beside this one has just cleared the pending set.
            val result = pushRepo
                .remoteApi
                .markMessagesAsRead(pushRepo.localPreferences.unreadMessageIds + messageIds)

            // The broadcast carries the ids the server returned, which need not match the ids that
            // were sent.
            PushBroadcastReceiver.messagesWereRead(applicationContext, configuration.permissionsPrefix, ArrayList(result))

            pushRepo
                .localPreferences
                .removeUnreadMessages()
        }
    }

    // Ids without a server prefix are qualified with the primary server id
    private fun getMessageId(data: Data): String? {
        val id = data.getString(EXTRA_KEY_ID) ?: return null

        // Example: with primaryServerId "main", "42" becomes "main:42", while "s2:42" is kept as
        // it is.
        return if (!id.contains(":")) {
            "${configuration.primaryServerId}:$id"
        } else {
            id
        }
    }
}
