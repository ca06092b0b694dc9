/*
 * Supplies the Context passed in at construction and binds IPushController to
 * InnerPushControllerImpl, both as singletons of LibComponent.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context

import com.elvevan.android.push_lite.IPushController
import com.elvevan.android.push_lite.InnerPushControllerImpl
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LibModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideContext(): Context = context

    /**
     * PushRepo and Configuration come from other LibComponent modules; the controller is built
     * once and then shared by every consumer.
     */
    @Provides
    @Singleton
    fun providePushController(
        context: Context,
        pushRepoImpl: PushRepo,
        configuration: Configuration
    ): IPushController = InnerPushControllerImpl(context, pushRepoImpl, configuration)
}
