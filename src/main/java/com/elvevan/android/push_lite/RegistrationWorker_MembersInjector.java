/*
 * Fills a RegistrationWorker's configuration and push repository fields after the worker exists.
 * injectMembers reads one value from each provider per call, configuration first, and writes it
 * through a static setter that can also be called alone.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for RegistrationWorker.
 */
public final class RegistrationWorker_MembersInjector implements MembersInjector<RegistrationWorker> {
    private final Provider<Configuration> configurationProvider;

    private final Provider<PushRepo> pushRepoProvider;

    public RegistrationWorker_MembersInjector(
            Provider<Configuration> configurationProvider,
            Provider<PushRepo> pushRepoProvider) {
        this.configurationProvider = configurationProvider;
        this.pushRepoProvider = pushRepoProvider;
    }

    public static MembersInjector<RegistrationWorker> create(
            Provider<Configuration> configurationProvider,
            Provider<PushRepo> pushRepoProvider) {
        return new RegistrationWorker_MembersInjector(configurationProvider, pushRepoProvider);
    }

    @Override
    public void injectMembers(RegistrationWorker instance) {
        // get() runs on every injection, so two workers share a repository only if the provider is
        // scoped to return the same one.
        injectConfiguration(instance, configurationProvider.get());
        injectPushRepo(instance, pushRepoProvider.get());
    }

    public static void injectConfiguration(RegistrationWorker instance, Configuration configuration) {
        instance.configuration = configuration;
    }

    public static void injectPushRepo(RegistrationWorker instance, PushRepo pushRepo) {
        instance.pushRepo = pushRepo;
    }
}
