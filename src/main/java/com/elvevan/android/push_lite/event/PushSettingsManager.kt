package com.elvevan.android.push_lite.event

import android.content.Context

import com.elvevan.android.push_lite.di.DaggerInjector

import javax.inject.Inject

/**
 * Implementation of lib`s [SettingsManager] that returns the default [EventHandler]
 *
 * @see getLibEventHandler
 */
class PushSettingsManager(context: Context) : SettingsManager {

    @Inject
    lateinit var eventHandler: EventHandler

    /**
     * eventHandler stays uninitialised until this returns. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    init {
        DaggerInjector.getOrCreatePushComponent(context).inject(this)
    }

    override fun getLibEventHandler(): EventHandler {
        return eventHandler
    }
}
