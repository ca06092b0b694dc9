/*
 * Sets the inner controller field of a PushController from its provider on each injectMembers
 * call; the static setter can also be called alone with a ready controller.
 */
package com.elvevan.android.push_lite;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for PushController; sets the inner controller.
 */
public final class PushController_MembersInjector implements MembersInjector<PushController> {
    private final Provider<IPushController> pushControllerProvider;

    public PushController_MembersInjector(
            Provider<IPushController> pushControllerProvider) {
        this.pushControllerProvider = pushControllerProvider;
    }

    public static MembersInjector<PushController> create(
            Provider<IPushController> pushControllerProvider) {
        return new PushController_MembersInjector(pushControllerProvider);
    }

    @Override
    public void injectMembers(PushController instance) {
        // Both public PushController methods forward to this field, so injection must finish
        // before either is called.
        injectPushController(instance, pushControllerProvider.get());
    }

    public static void injectPushController(PushController instance, IPushController pushController) {
        instance.pushController = pushController;
    }
}
