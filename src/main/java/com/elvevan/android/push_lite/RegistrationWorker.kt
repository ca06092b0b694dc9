/*
 * Registers this device's push token with the server in the background. register enqueues a single
 * named work request, and doWork gets a token from the configured push clients and sends it
 * through remoteApi.register. A returned device address is stored and broadcast when it changes,
 * and a new token is saved and broadcast. A missing address, or a PushServerErrorException, is
 * broadcast as a failure. When the stored address, token and library version all match the current
 * state, MessageReceiverWorker is scheduled to fetch messages.
 */
package com.elvevan.android.push_lite

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.exception.InvalidTokenException
import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.utils.PushUtils
import com.elvevan.android.push_lite.utils.Strings
import java.io.IOException
import java.util.HashMap
import javax.inject.Inject

internal class RegistrationWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var pushRepo: PushRepo

    init {
        DaggerInjector.getOrCreateLibComponent(context).inject(this)
    }

    override fun doWork(): Result {
        Logger.d("Start RegistrationWorker...")

        var pushToken: String? = null
        try {
            // An invalid token is treated like no token, so the work ends as failed below.
            pushToken = getPushToken(applicationContext)
        } catch (e: InvalidTokenException) {
            Logger.d("Current push token is invalid. " + e.message)
        }

        if (pushToken == null) {
            Logger.d("Cancel registration")
            return Result.failure()
        }
        Logger.d("Current push token: $pushToken")
        try {
            val registrationResponse = pushRepo.remoteApi.register(applicationContext, pushToken)
            val deviceAddress = registrationResponse.deviceAddress
            if (deviceAddress != null) {
                // Only a changed address is saved and broadcast, so repeated registrations with
                // the same result stay silent.
                if (deviceAddress != pushRepo.localPreferences.deviceAddress) {
                    Logger.d("Send device address updated deviceAddress: " + deviceAddress.deviceAddress)
                    pushRepo.localPreferences.deviceAddress = deviceAddress
                    PushBroadcastReceiver.sendDeviceAddressUpdated(
                        context,
                        configuration.permissionsPrefix,
                        deviceAddress.deviceAddress
                    )
                }
                // The token is saved only when the server returned an address, so a failed
                // registration leaves the old token in place.
                if (!Strings.equals(pushRepo.localPreferences.localPushToken, pushToken)) {
                    saveRegisterData(pushToken)
                    Logger.d("Send new receiver id")
                    PushBroadcastReceiver.sendNewReceiverId(context, configuration.permissionsPrefix, pushToken)
                }
            } else {
                var errorMessage: String? = null
                // A service error takes precedence over a system error code, and the failure is
                // still broadcast with a null message if neither is set.
                if (registrationResponse.serviceError != null) {
                    errorMessage = "response.serviceError: " + registrationResponse.serviceError
                } else {
                    if (registrationResponse.systemError?.errorCode != null) {
                        errorMessage = "response.systemError.errorCode: " + registrationResponse.systemError.errorCode
                    }
                }
                PushBroadcastReceiver.sendDeviceAddressUpdateFailed(context, configuration.permissionsPrefix, errorMessage)
            }

            // Right after a successful registration with a new token this is already true, because
            // saveRegisterData just stored the matching token and version.
            if (verifyToSendMessageReceived(pushToken)) {
                Logger.d("Send message received force = false, serverId = null ")
                MessageReceiverWorker.sendMessageReceived(context, null, null)
            }
            return Result.success()
        } catch (e: PushServerErrorException) {
            Logger.e("Failed to complete token refresh: " + e.message)
            PushBroadcastReceiver.sendDeviceAddressUpdateFailed(
                context,
                configuration.permissionsPrefix,
                "Failed to complete token refresh: " + e.message
            )
            return Result.failure()
        }
    }

    private fun saveRegisterData(newPushToken: String) {
        pushRepo.localPreferences.localPushToken = newPushToken
        // This string must match the one compared in verifyToSendMessageReceived, or the message
        // fetch after registration never runs.
        pushRepo.localPreferences.libVersion = "3.3.1"
    }

    private fun verifyToSendMessageReceived(newPushToken: String): Boolean {
        return pushRepo.localPreferences.deviceAddress != null &&
                Strings.equals(pushRepo.localPreferences.localPushToken, newPushToken) &&
                Strings.equals(pushRepo.localPreferences.libVersion, "3.3.1")
    }

    private fun getPushToken(context: Context): String? {
        val pushClients = configuration.pushClients
        val gcmPushClient = pushClients["gcm"]
        // A lone "gcm" client returns its raw token; any other setup returns a JSON map of client
        // name to token.
        if (pushClients.size == 1 && gcmPushClient != null) {
            // a single gcm client sends its token as a plain string
            return try {
                gcmPushClient.getToken(context)
            } catch (e: IOException) {
                // A failed fetch for the lone client yields null, which cancels registration.
                Logger.e("Failed get token from FCM: " + e.message)
                null
            }
        } else {
            val pnsMap: MutableMap<String, String> = HashMap(pushClients.size)
            for ((pnsName, value) in pushClients) {
                try {
                    val token = value.getToken(context)
                    pnsMap[pnsName] = token
                } catch (e: IOException) {
                    // A client that fails is left out of the map while the others are still sent.
                    Logger.e("Failed get token from $pnsName: " + e.message)
                }
            }
            return PushUtils.pushAddressToJson(pnsMap)
        }
    }

    companion object {
        private const val WORKER_NAME = "com.elvevan.android.push_lite.RegistrationWorker"

        fun register(context: Context) {
            Logger.d("Start registration")

            val work: OneTimeWorkRequest = OneTimeWorkRequest.Builder(RegistrationWorker::class.java).build()
            // if worker is not running,
            // enqueue worker.
            WorkManager.getInstance(context).enqueueUniqueWork(
                WORKER_NAME,
                ExistingWorkPolicy.KEEP, work
            )
        }
    }
}
