/*
 * Returns the context LibModule was built with; in DaggerInjector that is the application context,
 * so it is the context injected everywhere in the component.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the Context held by LibModule.
 */
public final class LibModule_ProvideContextFactory implements Factory<Context> {
    private final LibModule module;

    public LibModule_ProvideContextFactory(
            LibModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static LibModule_ProvideContextFactory create(
            LibModule module) {
        return new LibModule_ProvideContextFactory(module);
    }

    public static Context provideContext(
            LibModule instance) {
        // Throws instead of returning null if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideContext());
    }
}
