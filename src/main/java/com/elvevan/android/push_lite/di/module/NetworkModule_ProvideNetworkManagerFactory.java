/*
 * Dagger factory that builds the PushNetworkManager from NetworkModule. get() resolves the
 * context, PreferenceStore and Configuration from their providers on every call. It hands them,
 * with the module, to the static provideNetworkManager, which delegates to the module's method and
 * rejects a null result. The static create and provideNetworkManager let a component either keep a
 * factory instance or call the module directly with values it already holds.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.PushNetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for PushNetworkManager.
 */
public final class NetworkModule_ProvideNetworkManagerFactory implements Factory<PushNetworkManager> {
    private final NetworkModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PreferenceStore> preferenceStoreProvider;

    private final Provider<Configuration> configurationProvider;

    public NetworkModule_ProvideNetworkManagerFactory(
            NetworkModule module,
            Provider<Context> contextProvider,
            Provider<PreferenceStore> preferenceStoreProvider,
            Provider<Configuration> configurationProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public PushNetworkManager get() {
        // Each provider is asked at call time, not at construction, so the scoping the component
        // gives those bindings decides whether instances are shared.
        return provideNetworkManager(module, contextProvider.get(), preferenceStoreProvider.get(), configurationProvider.get());
    }

    public static NetworkModule_ProvideNetworkManagerFactory create(
            NetworkModule module,
            Provider<Context> contextProvider,
            Provider<PreferenceStore> preferenceStoreProvider,
            Provider<Configuration> configurationProvider) {
        return new NetworkModule_ProvideNetworkManagerFactory(module, contextProvider, preferenceStoreProvider, configurationProvider);
    }

    public static PushNetworkManager provideNetworkManager(
            NetworkModule instance,
            Context context,
            PreferenceStore preferenceStore,
            Configuration configuration) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a null never reaches an injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideNetworkManager(context, preferenceStore, configuration));
    }
}
