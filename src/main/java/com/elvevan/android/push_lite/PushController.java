package com.elvevan.android.push_lite;

import android.content.Context;

import com.elvevan.android.push_lite.di.DaggerInjector;

import javax.inject.Inject;

/**
 * Entry point of the library for the host app. The first getInstance starts device registration.
 */
public final class PushController {

    /**
     * Holds the single instance; it is replaced whenever a different application context is passed
     * in.
     */
    private static PushController instance;

    @Inject
    IPushController pushController;

    private final Context context;

    private PushController(Context context) {
        this.context = context;
        DaggerInjector.INSTANCE.getOrCreateLibComponent(context).inject(this);
        // Registration starts on every construction, so a change of application context starts it
        // again.
        RegistrationWorker.Companion.register(context);
    }

    public static synchronized PushController getInstance(Context context) {
        // Comparing application contexts, not the caller's context, keeps an activity from causing
        // a rebuild.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new PushController(appContext);
        }
        return instance;
    }

    /**
     * Marks a message as read on the push server.
     */
    public void notifyMessageRead(String messageId) {
        pushController.notifyMessageRead(messageId);
    }

    /**
     * Device address given by the push server, or null before the first successful registration.
     */
    public String getDeviceAddress() {
        return pushController.getDeviceAddress();
    }
}
