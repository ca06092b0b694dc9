// Part of the stand-in server for the app's backends: bills, debts, payments, receipts and the payment page.
package ru.velrefen.standin;

/**
 * Routes of this area, to be added here; its seed goes in stubs/server/seed/.
 */
public final class FinanceApi {

    private FinanceApi() {
    }

    public static void register(Router r, Store s) {
    }
}
