/*
 * Dagger factory for the OkHttpClient from NetworkModule. The module method takes no arguments, so
 * the factory holds only the module, and get() forwards to the static provideOkHttpClient.
 */
package com.elvevan.android.push_lite.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for the OkHttpClient; the module method takes no dependencies.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    public NetworkModule_ProvideOkHttpClientFactory(
            NetworkModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(module);
    }

    public static NetworkModule_ProvideOkHttpClientFactory create(
            NetworkModule module) {
        return new NetworkModule_ProvideOkHttpClientFactory(module);
    }

    public static OkHttpClient provideOkHttpClient(
            NetworkModule instance) {
        // A null from the module method becomes a NullPointerException here rather than being
        // injected.
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
    }
}
