/*
 * Dagger members injector for ActionNotificationReceiver. injectMembers asks its provider for a
 * NotificationClickConsumer, and the static injectNotificationClickConsumer writes it straight
 * into the receiver's field. A component can use the static setter directly instead of holding an
 * injector.
 */
package com.elvevan.android.push_lite.notification.action;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for ActionNotificationReceiver; sets the click consumer.
 */
public final class ActionNotificationReceiver_MembersInjector implements MembersInjector<ActionNotificationReceiver> {
    private final Provider<NotificationClickConsumer> notificationClickConsumerProvider;

    public ActionNotificationReceiver_MembersInjector(
            Provider<NotificationClickConsumer> notificationClickConsumerProvider) {
        this.notificationClickConsumerProvider = notificationClickConsumerProvider;
    }

    public static MembersInjector<ActionNotificationReceiver> create(
            Provider<NotificationClickConsumer> notificationClickConsumerProvider) {
        return new ActionNotificationReceiver_MembersInjector(notificationClickConsumerProvider);
    }

    @Override
    public void injectMembers(ActionNotificationReceiver instance) {
        // The provider is consulted on each injection, so every receiver instance gets whatever
        // the binding yields at that moment.
        injectNotificationClickConsumer(instance, notificationClickConsumerProvider.get());
    }

    public static void injectNotificationClickConsumer(ActionNotificationReceiver instance, NotificationClickConsumer notificationClickConsumer) {
        instance.notificationClickConsumer = notificationClickConsumer;
    }
}
