package com.elvevan.android.push_lite.repo.config

import com.elvevan.android.push_lite.PushClient

/**
 * Settings of the library.
 *
 * @param permissionsPrefix - prefix of the actions broadcast to the host app
 * @param serverUrl - base URL of the push server, ending with "/"
 * @param primaryServerId - id of the push server used when a push names none
 * @param pushClients - PNS name to its client
 */
class Configuration(
    val permissionsPrefix: String,
    val serverUrl: String,
    val primaryServerId: String,
    val isEnableMessagesEnrichment: Boolean,
    val pushClients: Map<String, PushClient>
) {

    /**
     * An unknown PNS name throws IllegalArgumentException rather than returning null. Names must
     * match pushClients keys exactly, including case.
     */
    fun getPushClient(pnsName: String): PushClient =
        pushClients[pnsName] ?: throw IllegalArgumentException("No push client for $pnsName")

    /**
     * Server id of a push by its server code ("ps"); without a code, the primary server.
     */
    fun getServerId(serverCode: String?): String =
        if (serverCode.isNullOrEmpty()) primaryServerId else serverCode
}
