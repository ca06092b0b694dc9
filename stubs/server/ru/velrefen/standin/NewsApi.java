// Part of the stand-in server for the app's backends: news, their categories and comments.
package ru.velrefen.standin;

/**
 * Routes of this area, to be added here; its seed goes in stubs/server/seed/.
 */
public final class NewsApi {

    private NewsApi() {
    }

    public static void register(Router r, Store s) {
    }
}
