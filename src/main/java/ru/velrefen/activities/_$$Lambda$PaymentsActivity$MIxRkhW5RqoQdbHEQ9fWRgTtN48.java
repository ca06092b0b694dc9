/*
 * Callback that takes an auto-payment email entered at a list position and forwards it, together
 * with the PaymentsActivity it holds, to a static method of PaymentsActivity.
 */
package ru.velrefen.activities;

import ru.velrefen.view_holders.AutoPaymentOnViewHolder;

public final class _$$Lambda$PaymentsActivity$MIxRkhW5RqoQdbHEQ9fWRgTtN48
        implements AutoPaymentOnViewHolder.OnSetEmailAutoPayment {
    /**
     * The screen passed along on every call.
     */
    public final PaymentsActivity activity;

    public _$$Lambda$PaymentsActivity$MIxRkhW5RqoQdbHEQ9fWRgTtN48(PaymentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetEmail(int position, String email) {
        PaymentsActivity._lambda$MIxRkhW5RqoQdbHEQ9fWRgTtN48(this.activity, position, email);
    }
}
