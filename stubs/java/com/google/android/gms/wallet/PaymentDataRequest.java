// Stand-in for Google Pay's PaymentDataRequest (play-services-wallet is not served here).
package com.google.android.gms.wallet;

public final class PaymentDataRequest {

    private PaymentDataRequest() {
    }

    public static PaymentDataRequest fromJson(String json) {
        // The JSON is dropped here, while Google Pay's request keeps it.
        return new PaymentDataRequest();
    }
}
