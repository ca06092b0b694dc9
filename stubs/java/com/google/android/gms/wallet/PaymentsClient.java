// Stand-in for Google Pay's PaymentsClient (play-services-wallet is not served here): billing answers not ready / unpaid.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static volatile boolean readyForTests;

    PaymentsClient() {
    }

    /** Test hook only: makes isReadyToPay answer true. Nothing in the app calls it. */
    public static void setReadyForTests(boolean ready) {
        readyForTests = ready;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        // False unless set for tests; Google Pay asks Play services.
        return Tasks.forResult(readyForTests);
    }

    /** No payment sheet here: the payment always fails, unpaid. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Google Pay is not available")));
    }
}
