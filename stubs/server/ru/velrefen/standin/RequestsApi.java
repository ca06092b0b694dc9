// Part of the stand-in server for the app's backends: service requests, their chat, rating and time slots.
package ru.velrefen.standin;

/**
 * Routes of this area, to be added here; its seed goes in stubs/server/seed/.
 */
public final class RequestsApi {

    private RequestsApi() {
    }

    public static void register(Router r, Store s) {
    }
}
