// Part of the stand-in server for the app's backends: the resident's documents.
package ru.velrefen.standin;

/**
 * Routes of this area, to be added here; its seed goes in stubs/server/seed/.
 */
public final class DocumentsApi {

    private DocumentsApi() {
    }

    public static void register(Router r, Store s) {
    }
}
