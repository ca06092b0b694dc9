/*
 * Declares the library-wide Dagger graph built from LibModule, ConfigModule, NetworkModule and
 * DataModule, where each @Singleton binding is created once per component instance. The provision
 * methods hand those shared objects to callers and to PushComponent, which depends on this
 * component and can see only the bindings listed here. The inject methods fill @Inject members of
 * workers, the proxy configuration and the controller, which are constructed outside Dagger.
 */
package com.elvevan.android.push_lite.di.component

import android.content.Context

import com.elvevan.android.push_lite.MessageReadWorker
import com.elvevan.android.push_lite.MessageReceiverWorker
import com.elvevan.android.push_lite.PushController
import com.elvevan.android.push_lite.RegistrationWorker
import com.elvevan.android.push_lite.di.module.ConfigModule
import com.elvevan.android.push_lite.di.module.DataModule
import com.elvevan.android.push_lite.di.module.LibModule
import com.elvevan.android.push_lite.di.module.NetworkModule
import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.network.ImageDownloader
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.remote.PushNetworkManager

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        LibModule::class,
        ConfigModule::class,
        NetworkModule::class,
        DataModule::class
    ]
)
internal interface LibComponent {
    fun pushRepo(): PushRepo

    fun pushNetworkManager(): PushNetworkManager

    fun imageDownloader(): ImageDownloader

    fun context(): Context

    fun settingsManager(): PushSettingsManager

    fun configuration(): Configuration

    fun preferenceStore(): PreferenceStore

    /**
     * Members injection follows the declared parameter type, so passing a subclass fills only the
     * members visible on that declared type.
     */
    fun inject(registrationWorker: RegistrationWorker)

    fun inject(messageReadWorker: MessageReadWorker)

    fun inject(messageReceiverWorker: MessageReceiverWorker)

    fun inject(proxyConfiguration: LiteProxyConfiguration)

    fun inject(pushMessageController: PushController)
}
