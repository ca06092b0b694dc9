// Stand-in for Google Pay's WalletConstants (play-services-wallet is not served here).
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
