/*
 * Fills a MessageReadWorker's configuration and push repository fields after the worker exists.
 * injectMembers takes one value from each provider per call, configuration first, and writes it
 * through a static setter. The setters can also be called alone with ready values, which skips the
 * providers.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for MessageReadWorker.
 */
public final class MessageReadWorker_MembersInjector implements MembersInjector<MessageReadWorker> {
    private final Provider<Configuration> configurationProvider;

    private final Provider<PushRepo> pushRepoProvider;

    public MessageReadWorker_MembersInjector(
            Provider<Configuration> configurationProvider,
            Provider<PushRepo> pushRepoProvider) {
        this.configurationProvider = configurationProvider;
        this.pushRepoProvider = pushRepoProvider;
    }

    public static MembersInjector<MessageReadWorker> create(
            Provider<Configuration> configurationProvider,
            Provider<PushRepo> pushRepoProvider) {
        return new MessageReadWorker_MembersInjector(configurationProvider, pushRepoProvider);
    }

    @Override
    public void injectMembers(MessageReadWorker instance) {
        // get() runs on every injection, so whether workers share one repository depends on how
        // the provider is scoped, not on this class.
        injectConfiguration(instance, configurationProvider.get());
        injectPushRepo(instance, pushRepoProvider.get());
    }

    public static void injectConfiguration(MessageReadWorker instance, Configuration configuration) {
        instance.configuration = configuration;
    }

    public static void injectPushRepo(MessageReadWorker instance, PushRepo pushRepo) {
        instance.pushRepo = pushRepo;
    }
}
