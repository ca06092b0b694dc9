// Stand-in for Google Pay's PaymentData (play-services-wallet is not served here).
package com.google.android.gms.wallet;

/** What the payment sheet returns; this stand-in's sheet never does, so only a test makes one with fromJson. */
public final class PaymentData {

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
