// Part of the stand-in server for the app's backends: meters and their values.
package ru.velrefen.standin;

/**
 * Routes of this area, to be added here; its seed goes in stubs/server/seed/.
 */
public final class MetersApi {

    private MetersApi() {
    }

    public static void register(Router r, Store s) {
    }
}
