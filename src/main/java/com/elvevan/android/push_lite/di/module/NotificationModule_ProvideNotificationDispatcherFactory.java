/*
 * Supplies NotificationDispatcher instances for injection by resolving a Context, a
 * PushSettingsManager, an ImageDownloader and a NotificationMapper from providers and handing them
 * to NotificationModule.provideNotificationDispatcher. The mapper arrives through a Provider like
 * the other inputs, so this class never builds it. get() is the usual entry point, and the static
 * provideNotificationDispatcher accepts ready objects for callers that already hold them. A null
 * from the module raises an exception.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.event.PushSettingsManager;
import com.elvevan.android.push_lite.network.ImageDownloader;
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;
import com.elvevan.android.push_lite.notification.mapper.NotificationMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideNotificationDispatcherFactory
        implements Factory<NotificationDispatcher> {
    private final NotificationModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PushSettingsManager> pushSettingsManagerProvider;

    private final Provider<ImageDownloader> imageDownloaderProvider;

    private final Provider<NotificationMapper> mapperProvider;

    public NotificationModule_ProvideNotificationDispatcherFactory(
            NotificationModule module,
            Provider<Context> contextProvider,
            Provider<PushSettingsManager> pushSettingsManagerProvider,
            Provider<ImageDownloader> imageDownloaderProvider,
            Provider<NotificationMapper> mapperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.pushSettingsManagerProvider = pushSettingsManagerProvider;
        this.imageDownloaderProvider = imageDownloaderProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public NotificationDispatcher get() {
        // The providers are queried in argument order on every call, so whether a dispatcher's
        // inputs are shared between calls depends entirely on those providers.
        return provideNotificationDispatcher(
                module,
                contextProvider.get(),
                pushSettingsManagerProvider.get(),
                imageDownloaderProvider.get(),
                mapperProvider.get());
    }

    public static NotificationModule_ProvideNotificationDispatcherFactory create(
            NotificationModule module,
            Provider<Context> contextProvider,
            Provider<PushSettingsManager> pushSettingsManagerProvider,
            Provider<ImageDownloader> imageDownloaderProvider,
            Provider<NotificationMapper> mapperProvider) {
        return new NotificationModule_ProvideNotificationDispatcherFactory(
                module,
                contextProvider,
                pushSettingsManagerProvider,
                imageDownloaderProvider,
                mapperProvider);
    }

    public static NotificationDispatcher provideNotificationDispatcher(
            NotificationModule instance,
            Context context,
            PushSettingsManager pushSettingsManager,
            ImageDownloader imageDownloader,
            NotificationMapper mapper) {
        // Wraps the module result in checkNotNullFromProvides, which throws NullPointerException
        // when the module returns null, so callers of get() never receive null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideNotificationDispatcher(context, pushSettingsManager, imageDownloader, mapper));
    }
}
