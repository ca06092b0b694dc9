/*
 * Implements the push server calls by serializing each request map with Gson, POSTing it through
 * PushNetworkManager to a fixed path, and parsing the answer with Gson. register also collects
 * device facts: app and OS versions, device name, the versions of two service packages and the
 * default home launcher. A missing answer body maps to an empty result rather than an error. HTTP
 * and connection failures come up as the exceptions thrown by PushNetworkManager.post.
 */
package com.elvevan.android.push_lite.repo.push.remote

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress
import com.elvevan.android.push_lite.repo.push.remote.model.LauncherInfo
import com.elvevan.android.push_lite.repo.push.remote.model.MessagesResponse
import com.elvevan.android.push_lite.repo.push.remote.model.RegistrationResponse
import com.elvevan.android.push_lite.repo.push.remote.model.SystemError
import com.elvevan.android.push_lite.repo.push.remote.model.SystemServiceInfo
import com.google.gson.Gson

/**
 * [LitePushApi] over JSON POSTs to the push server (paths relative to Configuration.serverUrl).
 */
class LitePushApiImpl(
    private val context: Context,
    private val preferenceStore: PreferenceStore,
    private val configuration: Configuration,
    private val networkManager: PushNetworkManager
) : LitePushApi {

    /**
     * The network manager appends these paths to Configuration.serverUrl, which ends with a slash,
     * so the paths have no leading one.
     */
    companion object {
        const val PATH_REGISTER = "device/register"
        const val PATH_PUSH_RECEIVED = "push/received"
        const val PATH_MESSAGES_RECEIVED = "messages/received"
        const val PATH_MESSAGES_READ = "messages/read"
        const val PATH_MESSAGES = "messages"
        private const val GOOGLE_SERVICES_PACKAGE = "com.google.android.gms"
        private const val HUAWEI_SERVICES_PACKAGE = "com.huawei.hwid"
    }

    /**
     * One Gson instance serves all calls; Gson instances are thread-safe.
     */
    private val gson = Gson()

    /**
     * Shape of the register answer. Because every parameter has a default, Kotlin also emits a
     * no-argument constructor for Gson to use, and fields absent from the JSON stay null.
     */
    private class RegistrationAnswer(
        val deviceAddress: String? = null,
        val serviceError: String? = null,
        val systemError: SystemError? = null
    )

    private class MessageIdsAnswer(val messageIds: List<String>? = null)

    override fun register(context: Context, pushToken: String): RegistrationResponse {
        // On first registration the stored device address is still null. deviceName joins maker
        // and model with a space.
        val request = mapOf(
            "pushToken" to pushToken,
            "deviceAddress" to preferenceStore.deviceAddress?.deviceAddress,
            "appId" to context.packageName,
            "appVersion" to packageVersion(context, context.packageName),
            "platform" to "android",
            "osVersion" to Build.VERSION.RELEASE,
            "deviceName" to Build.MANUFACTURER + " " + Build.MODEL,
            "systemServiceInfo" to SystemServiceInfo(
                packageVersion(context, GOOGLE_SERVICES_PACKAGE),
                packageVersion(context, HUAWEI_SERVICES_PACKAGE)
            ),
            "launcherInfo" to launcherInfo(context)
        )
        // With no body, an empty answer is used, so every field of the RegistrationResponse is
        // null instead of the call failing.
        val answer = networkManager.post(PATH_REGISTER, gson.toJson(request))
            ?.let { gson.fromJson(it, RegistrationAnswer::class.java) }
            ?: RegistrationAnswer()
        return RegistrationResponse(
            answer.deviceAddress?.let { DeviceAddress(it) },
            answer.serviceError,
            answer.systemError
        )
    }

    override fun markPushAsReceived(serverMessageId: String, serverId: String, pnsName: String?) {
        val request = mapOf(
            "serverMessageId" to serverMessageId,
            "serverId" to serverId,
            "pnsName" to pnsName
        )
        // Any answer body is ignored; only a failure thrown by post matters here.
        networkManager.post(PATH_PUSH_RECEIVED, gson.toJson(request))
    }

    override fun markMessagesAsReceived(messageIds: Set<String>) {
        networkManager.post(PATH_MESSAGES_RECEIVED, gson.toJson(mapOf("messageIds" to messageIds)))
    }

    /**
     * A missing body and a body without messageIds both give an empty list.
     */
    override fun markMessagesAsRead(messageIds: Set<String>): List<String> =
        networkManager.post(PATH_MESSAGES_READ, gson.toJson(mapOf("messageIds" to messageIds)))
            ?.let { gson.fromJson(it, MessageIdsAnswer::class.java)?.messageIds }
            ?: emptyList()

    /**
     * Sends enrichment as false and leaves out the location fields that getMessagesWithEnrichment
     * adds.
     */
    override fun getMessages(sessionKey: String?, syncToken: String?, serverId: String): MessagesResponse? =
        fetchMessages(
            mapOf(
                "sessionKey" to sessionKey,
                "syncToken" to syncToken,
                "serverId" to serverId,
                "enrichment" to false
            )
        )

    override fun getMessagesWithEnrichment(
        sessionKey: String?,
        syncToken: String?,
        serverId: String,
        geoMessageId: String?,
        longitude: String?,
        latitude: String?
    ): MessagesResponse? =
        fetchMessages(
            mapOf(
                "sessionKey" to sessionKey,
                "syncToken" to syncToken,
                "serverId" to serverId,
                "enrichment" to true,
                "geoMessageId" to geoMessageId,
                "longitude" to longitude,
                "latitude" to latitude
            )
        )

    /**
     * Returns null when the server sends no body.
     */
    private fun fetchMessages(request: Map<String, Any?>): MessagesResponse? =
        networkManager.post(PATH_MESSAGES, gson.toJson(request))
            ?.let { gson.fromJson(it, MessagesResponse::class.java) }

    /**
     * Used for this app and for other packages. A package that is not installed yields null
     * instead of an exception, for example when either service package is absent.
     */
    private fun packageVersion(context: Context, packageName: String): String? =
        try {
            context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    /**
     * Resolves the activity that answers the home intent by default. If none resolves, both the
     * package and the version are null, and the version is looked up only once a package is known.
     */
    private fun launcherInfo(context: Context): LauncherInfo {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val launcherPackage = context.packageManager
            .resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)
            ?.activityInfo
            ?.packageName
        return LauncherInfo(launcherPackage, launcherPackage?.let { packageVersion(context, it) })
    }
}
