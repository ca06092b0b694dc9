/*
 * Builds the preference store, and the push repository that wraps it together with the remote API,
 * each once per component.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context

import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DataModule {

    /**
     * Singleton, so the repository and any other consumer in the component share one store.
     */
    @Provides
    @Singleton
    fun providePreferenceStore(context: Context, configuration: Configuration): PreferenceStore =
        PreferenceStore(context)

    @Provides
    @Singleton
    fun providePushRepo(pushApi: LitePushApi, preferenceStore: PreferenceStore): PushRepo =
        PushRepo(pushApi, preferenceStore)
}
