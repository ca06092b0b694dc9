/*
 * Supplies IPushController instances for injection by taking a Context, a PushRepo and a
 * Configuration from their providers and passing them to LibModule.providePushController.
 * Instances come from create() or the constructor. get() resolves the three providers at call
 * time, while the static providePushController lets a caller pass objects it already holds. The
 * result is checked, so a module that returns null raises an exception instead of null being
 * injected.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.IPushController;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibModule_ProvidePushControllerFactory implements Factory<IPushController> {
    private final LibModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PushRepo> pushRepoImplProvider;

    private final Provider<Configuration> configurationProvider;

    public LibModule_ProvidePushControllerFactory(LibModule module,
                                                  Provider<Context> contextProvider,
                                                  Provider<PushRepo> pushRepoImplProvider,
                                                  Provider<Configuration> configurationProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.pushRepoImplProvider = pushRepoImplProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public IPushController get() {
        // Each call fetches all three dependencies from their providers and calls the module
        // again; nothing is cached in this class, so any reuse depends on the providers and the
        // module.
        return providePushController(
                module, contextProvider.get(), pushRepoImplProvider.get(), configurationProvider.get());
    }

    public static LibModule_ProvidePushControllerFactory create(LibModule module,
                                                                Provider<Context> contextProvider,
                                                                Provider<PushRepo> pushRepoImplProvider,
                                                                Provider<Configuration> configurationProvider) {
        return new LibModule_ProvidePushControllerFactory(
                module, contextProvider, pushRepoImplProvider, configurationProvider);
    }

    public static IPushController providePushController(
            LibModule instance,
            Context context,
            PushRepo pushRepo,
            Configuration configuration) {
        // checkNotNullFromProvides throws NullPointerException when the module method returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.providePushController(context, pushRepo, configuration));
    }
}
