/*
 * Sets the notificationDispatcher field of an existing LiteProxyDispatcher from a
 * NotificationDispatcher provider. injectMembers takes a value from the provider on each call, and
 * the static injectNotificationDispatcher lets a caller assign a dispatcher it already holds.
 * Either must run before the dispatcher uses that field.
 */
package com.elvevan.android.push_lite.notification.dispatcher.proxy;

import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiteProxyDispatcher_MembersInjector
        implements MembersInjector<LiteProxyDispatcher> {
    private final Provider<NotificationDispatcher> notificationDispatcherProvider;

    public LiteProxyDispatcher_MembersInjector(
            Provider<NotificationDispatcher> notificationDispatcherProvider) {
        this.notificationDispatcherProvider = notificationDispatcherProvider;
    }

    public static MembersInjector<LiteProxyDispatcher> create(
            Provider<NotificationDispatcher> notificationDispatcherProvider) {
        return new LiteProxyDispatcher_MembersInjector(notificationDispatcherProvider);
    }

    @Override
    public void injectMembers(LiteProxyDispatcher instance) {
        injectNotificationDispatcher(instance, notificationDispatcherProvider.get());
    }

    public static void injectNotificationDispatcher(
            LiteProxyDispatcher instance, NotificationDispatcher notificationDispatcher) {
        // Assigns the field directly, so it cannot be private.
        instance.notificationDispatcher = notificationDispatcher;
    }
}
