/*
 * Supplies an EventHandler built from the context with no scope, so each injection gets a new one.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context

import com.elvevan.android.push_lite.event.EventHandler

import dagger.Module
import dagger.Provides

@Module
class HandlerModule {

    @Provides
    fun provideEventHandler(context: Context): EventHandler = EventHandler(context)
}
