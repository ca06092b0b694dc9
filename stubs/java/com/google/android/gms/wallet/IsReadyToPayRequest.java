// Stand-in for Google Pay's IsReadyToPayRequest (play-services-wallet is not served here).
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    private IsReadyToPayRequest() {
    }

    public static IsReadyToPayRequest fromJson(String json) {
        // The JSON is dropped here, while Google Pay's request keeps it.
        return new IsReadyToPayRequest();
    }
}
