/*
 * Supplies NotificationMapper instances for injection by calling NotificationModule.provideMapper,
 * which takes no arguments; get() and the static provideMapper both go through the same null
 * check, so a null from the module fails with an exception instead of being injected.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.notification.mapper.NotificationMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProvideMapperFactory
        implements Factory<NotificationMapper> {
    private final NotificationModule module;

    public NotificationModule_ProvideMapperFactory(NotificationModule module) {
        this.module = module;
    }

    @Override
    public NotificationMapper get() {
        return provideMapper(module);
    }

    public static NotificationModule_ProvideMapperFactory create(NotificationModule module) {
        return new NotificationModule_ProvideMapperFactory(module);
    }

    public static NotificationMapper provideMapper(NotificationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideMapper());
    }
}
