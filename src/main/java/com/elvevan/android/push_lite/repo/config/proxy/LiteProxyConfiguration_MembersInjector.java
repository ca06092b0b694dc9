/*
 * Dagger members injector for LiteProxyConfiguration. injectMembers takes a Configuration from its
 * provider, and the static injectConfiguration assigns it to the instance's configuration field.
 */
package com.elvevan.android.push_lite.repo.config.proxy;

import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for LiteProxyConfiguration; sets configuration.
 */
public final class LiteProxyConfiguration_MembersInjector implements MembersInjector<LiteProxyConfiguration> {
    private final Provider<Configuration> configurationProvider;

    public LiteProxyConfiguration_MembersInjector(
            Provider<Configuration> configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    public static MembersInjector<LiteProxyConfiguration> create(
            Provider<Configuration> configurationProvider) {
        return new LiteProxyConfiguration_MembersInjector(configurationProvider);
    }

    @Override
    public void injectMembers(LiteProxyConfiguration instance) {
        // Resolved per injection; the instance holds no configuration until this has run.
        injectConfiguration(instance, configurationProvider.get());
    }

    public static void injectConfiguration(LiteProxyConfiguration instance, Configuration configuration) {
        // This is a direct field assignment, so the field must be visible from this package.
        instance.configuration = configuration;
    }
}
