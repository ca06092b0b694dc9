/*
 * Lets the component build an EventHandler on demand: get() reads the context from its provider
 * and calls the module through the static helper. No handler is kept here, so callers holding this
 * factory get a separate handler on each call.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.event.EventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for EventHandler; unscoped, so each get() builds a new handler.
 */
public final class HandlerModule_ProvideEventHandlerFactory implements Factory<EventHandler> {
    private final HandlerModule module;

    private final Provider<Context> contextProvider;

    public HandlerModule_ProvideEventHandlerFactory(
            HandlerModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public EventHandler get() {
        return provideEventHandler(module, contextProvider.get());
    }

    public static HandlerModule_ProvideEventHandlerFactory create(
            HandlerModule module,
            Provider<Context> contextProvider) {
        return new HandlerModule_ProvideEventHandlerFactory(module, contextProvider);
    }

    public static EventHandler provideEventHandler(
            HandlerModule instance,
            Context context) {
        // Throws if the module returns null, so consumers never receive a null handler.
        return Preconditions.checkNotNullFromProvides(instance.provideEventHandler(context));
    }
}
