/*
 * Fills a PushSenderWorker's configuration, push repository and notification dispatcher fields
 * after the worker exists. injectMembers reads each provider once per call, in declaration order,
 * and writes through a static setter. Those setters can also be used alone with ready values.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for PushSenderWorker.
 */
public final class PushSenderWorker_MembersInjector implements MembersInjector<PushSenderWorker> {
    /**
     * These are providers rather than values, so each injection asks for its objects at that
     * moment, and scoping decides whether they are shared.
     */
    private final Provider<Configuration> configurationProvider;

    private final Provider<PushRepo> pushRepoProvider;

    private final Provider<NotificationDispatcher> notificationDispatcherProvider;

    public PushSenderWorker_MembersInjector(
            Provider<Configuration> configurationProvider,
            Provider<PushRepo> pushRepoProvider,
            Provider<NotificationDispatcher> notificationDispatcherProvider) {
        this.configurationProvider = configurationProvider;
        this.pushRepoProvider = pushRepoProvider;
        this.notificationDispatcherProvider = notificationDispatcherProvider;
    }

    public static MembersInjector<PushSenderWorker> create(
            Provider<Configuration> configurationProvider,
            Provider<PushRepo> pushRepoProvider,
            Provider<NotificationDispatcher> notificationDispatcherProvider) {
        return new PushSenderWorker_MembersInjector(configurationProvider, pushRepoProvider, notificationDispatcherProvider);
    }

    @Override
    public void injectMembers(PushSenderWorker instance) {
        // Order is configuration, repository, dispatcher; if a provider throws, fields set before
        // it stay set and later ones are left untouched.
        injectConfiguration(instance, configurationProvider.get());
        injectPushRepo(instance, pushRepoProvider.get());
        injectNotificationDispatcher(instance, notificationDispatcherProvider.get());
    }

    public static void injectConfiguration(PushSenderWorker instance, Configuration configuration) {
        instance.configuration = configuration;
    }

    public static void injectPushRepo(PushSenderWorker instance, PushRepo pushRepo) {
        instance.pushRepo = pushRepo;
    }

    /**
     * A plain field write, so the worker's notificationDispatcher field must be visible to this
     * package.
     */
    public static void injectNotificationDispatcher(PushSenderWorker instance, NotificationDispatcher notificationDispatcher) {
        instance.notificationDispatcher = notificationDispatcher;
    }
}
