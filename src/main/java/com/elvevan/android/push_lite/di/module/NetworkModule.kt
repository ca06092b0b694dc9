/*
 * Builds the network layer as LibComponent singletons: one OkHttpClient goes to ImageDownloader,
 * while PushNetworkManager and LitePushApiImpl take Context, PreferenceStore and Configuration
 * from the other modules. LitePushApi is built on the same PushNetworkManager instance that the
 * component exposes, so both share its state.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context

import com.elvevan.android.push_lite.network.ImageDownloader
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi
import com.elvevan.android.push_lite.repo.push.remote.LitePushApiImpl
import com.elvevan.android.push_lite.repo.push.remote.PushNetworkManager

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Module
internal class NetworkModule {

    /**
     * Both limits are 10 seconds; a connect or read exceeding them makes OkHttp fail the call with
     * a timeout exception instead of waiting.
     */
    companion object {
        private const val CONNECT_TIMEOUT_IN_SECONDS = 10L
        private const val READ_TIMEOUT_IN_SECONDS = 10L
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Only the image downloader receives the shared OkHttpClient; no other provider in this module
     * takes it.
     */
    @Provides
    @Singleton
    fun provideImageDownloader(
        context: Context,
        configuration: Configuration,
        okHttpClient: OkHttpClient
    ): ImageDownloader {
        return ImageDownloader(context, configuration, okHttpClient)
    }

    @Provides
    @Singleton
    fun provideNetworkManager(
        context: Context,
        preferenceStore: PreferenceStore,
        configuration: Configuration
    ): PushNetworkManager {
        return PushNetworkManager(context, preferenceStore, configuration)
    }

    /**
     * Callers depend on the LitePushApi interface, which is bound here to LitePushApiImpl.
     */
    @Provides
    @Singleton
    fun providePushApi(
        context: Context,
        preferenceStore: PreferenceStore,
        configuration: Configuration,
        pushNetworkManager: PushNetworkManager
    ): LitePushApi {
        return LitePushApiImpl(context, preferenceStore, configuration, pushNetworkManager)
    }
}
