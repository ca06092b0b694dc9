/*
 * Fills a MessageReceiverWorker's configuration, push repository and inner controller fields after
 * the worker exists. injectMembers takes one value from each of the three providers per call and
 * writes it through a static setter. Other code can call each setter alone with a ready value.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for MessageReceiverWorker.
 */
public final class MessageReceiverWorker_MembersInjector implements MembersInjector<MessageReceiverWorker> {
    private final Provider<Configuration> configurationProvider;

    private final Provider<PushRepo> pushRepoProvider;

    private final Provider<IPushController> pushControllerProvider;

    public MessageReceiverWorker_MembersInjector(
            Provider<Configuration> configurationProvider,
            Provider<PushRepo> pushRepoProvider,
            Provider<IPushController> pushControllerProvider) {
        this.configurationProvider = configurationProvider;
        this.pushRepoProvider = pushRepoProvider;
        this.pushControllerProvider = pushControllerProvider;
    }

    public static MembersInjector<MessageReceiverWorker> create(
            Provider<Configuration> configurationProvider,
            Provider<PushRepo> pushRepoProvider,
            Provider<IPushController> pushControllerProvider) {
        return new MessageReceiverWorker_MembersInjector(configurationProvider, pushRepoProvider, pushControllerProvider);
    }

    @Override
    public void injectMembers(MessageReceiverWorker instance) {
        // Order is configuration, repository, controller; each get() runs anew, so an unscoped
        // provider would give each worker a distinct object.
        injectConfiguration(instance, configurationProvider.get());
        injectPushRepo(instance, pushRepoProvider.get());
        injectPushController(instance, pushControllerProvider.get());
    }

    public static void injectConfiguration(MessageReceiverWorker instance, Configuration configuration) {
        instance.configuration = configuration;
    }

    public static void injectPushRepo(MessageReceiverWorker instance, PushRepo pushRepo) {
        instance.pushRepo = pushRepo;
    }

    /**
     * Takes the inner IPushController, the type PushController forwards to, not the public
     * PushController wrapper.
     */
    public static void injectPushController(MessageReceiverWorker instance, IPushController pushController) {
        instance.pushController = pushController;
    }
}
