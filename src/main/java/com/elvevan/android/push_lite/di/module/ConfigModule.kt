/*
 * Supplies the library configuration and the settings manager, each once per component, since both
 * are singleton-scoped. The server URL comes from a string resource looked up by name at runtime,
 * so the host app sets it by defining that resource. FCM is the only push client listed.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context

import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.fcm.FcmPushClient
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.utils.CommonUtils

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ConfigModule {

    companion object {
        /**
         * String resource with the push server's base URL.
         */
        private const val SERVER_URL_RESOURCE = "push_server_url"
        /**
         * Also logged with each read mark; no other server id appears here.
         */
        private const val PRIMARY_SERVER_ID = "1"
    }

    /**
     * One push server, reached through FCM alone; the app's package names the broadcasts.
     */
    @Provides
    @Singleton
    fun provideConfiguration(context: Context): Configuration =
        Configuration(
            permissionsPrefix = context.packageName,
            serverUrl = CommonUtils.getStringResourceByName(context, SERVER_URL_RESOURCE),
            primaryServerId = PRIMARY_SERVER_ID,
            isEnableMessagesEnrichment = true,
            pushClients = mapOf(FcmPushClient.GOOGLE_PUSH_NOTIFICATION_SERVICE to FcmPushClient(context))
        )

    /**
     * Shared by every injection within one component.
     */
    @Provides
    @Singleton
    fun provideSettingsManager(context: Context): PushSettingsManager = PushSettingsManager(context)
}
