/*
 * Lets the component build an ImageDownloader on demand: get() reads the context, configuration
 * and HTTP client from their providers and hands all three to the network module through the
 * static helper. No downloader is kept here, so each get() builds a new one. The providers decide
 * whether the client and configuration underneath are shared.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.network.ImageDownloader;
import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for ImageDownloader.
 */
public final class NetworkModule_ProvideImageDownloaderFactory implements Factory<ImageDownloader> {
    private final NetworkModule module;

    private final Provider<Context> contextProvider;

    private final Provider<Configuration> configurationProvider;

    /**
     * The scope of this provider decides whether downloaders share one OkHttp client and its
     * connections and cache.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideImageDownloaderFactory(
            NetworkModule module,
            Provider<Context> contextProvider,
            Provider<Configuration> configurationProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public ImageDownloader get() {
        // Providers are read in parameter order, context, configuration, client, on every call.
        return provideImageDownloader(module, contextProvider.get(), configurationProvider.get(), okHttpClientProvider.get());
    }

    public static NetworkModule_ProvideImageDownloaderFactory create(
            NetworkModule module,
            Provider<Context> contextProvider,
            Provider<Configuration> configurationProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new NetworkModule_ProvideImageDownloaderFactory(module, contextProvider, configurationProvider, okHttpClientProvider);
    }

    public static ImageDownloader provideImageDownloader(
            NetworkModule instance,
            Context context,
            Configuration configuration,
            OkHttpClient okHttpClient) {
        // Throws if the module returns null, so consumers never see a null downloader.
        return Preconditions.checkNotNullFromProvides(instance.provideImageDownloader(context, configuration, okHttpClient));
    }
}
