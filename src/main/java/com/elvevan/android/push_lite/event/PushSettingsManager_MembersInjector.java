/*
 * Fills the eventHandler field of an existing PushSettingsManager with an EventHandler from a
 * provider. injectMembers must run on an instance before that field is read, because nothing here
 * sets it at construction.
 */
package com.elvevan.android.push_lite.event;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushSettingsManager_MembersInjector
        implements MembersInjector<PushSettingsManager> {
    private final Provider<EventHandler> eventHandlerProvider;

    public PushSettingsManager_MembersInjector(Provider<EventHandler> eventHandlerProvider) {
        this.eventHandlerProvider = eventHandlerProvider;
    }

    public static MembersInjector<PushSettingsManager> create(
            Provider<EventHandler> eventHandlerProvider) {
        return new PushSettingsManager_MembersInjector(eventHandlerProvider);
    }

    @Override
    public void injectMembers(PushSettingsManager instance) {
        injectEventHandler(instance, eventHandlerProvider.get());
    }

    public static void injectEventHandler(PushSettingsManager instance, EventHandler eventHandler) {
        // Writes the field directly, so the field must stay visible from this package and cannot
        // be private.
        instance.eventHandler = eventHandler;
    }
}
