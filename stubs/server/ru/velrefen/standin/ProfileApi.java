// Part of the stand-in server for the app's backends: the resident's profile, addresses (configuration items) and ESIA bind/unbind.
package ru.velrefen.standin;

/**
 * Routes of this area, to be added here; its seed goes in stubs/server/seed/.
 */
public final class ProfileApi {

    private ProfileApi() {
    }

    public static void register(Router r, Store s) {
    }
}
