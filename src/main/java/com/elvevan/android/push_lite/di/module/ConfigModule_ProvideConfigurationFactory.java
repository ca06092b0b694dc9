/*
 * Lets the component build the configuration on demand: get() reads the context from its provider
 * and passes it to the module through the static method. Nothing is cached here, so each get() on
 * this factory calls the module again; any sharing comes from the component.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the library Configuration, built from the Context.
 */
public final class ConfigModule_ProvideConfigurationFactory implements Factory<Configuration> {
    private final ConfigModule module;

    private final Provider<Context> contextProvider;

    public ConfigModule_ProvideConfigurationFactory(
            ConfigModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Configuration get() {
        return provideConfiguration(module, contextProvider.get());
    }

    public static ConfigModule_ProvideConfigurationFactory create(
            ConfigModule module,
            Provider<Context> contextProvider) {
        return new ConfigModule_ProvideConfigurationFactory(module, contextProvider);
    }

    public static Configuration provideConfiguration(
            ConfigModule instance,
            Context context) {
        // checkNotNullFromProvides throws if the module returns null, so consumers never receive
        // null.
        return Preconditions.checkNotNullFromProvides(instance.provideConfiguration(context));
    }
}
