/*
 * Shows a non-cancelable, title-less progress dialog whose status text advances on timers. It
 * starts at "sending", moves to "generating" after 5 s, then to "downloading" after another 15 s,
 * and stays there until dismissed. Static helpers find the single instance by TAG in a
 * FragmentManager so they can show, advance or dismiss it. A Handler carries the timers: each
 * posted message names the status whose delay ran out, and handleMessage moves to the next status.
 * The overridden dismiss clears every pending message so no timer fires after the dialog closes.
 */
package ru.velrefen.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ru.velrefen.R;

public class FunnyWaitingDialog extends DialogFragment {

    private static final String TAG = FunnyWaitingDialog.class.getName();

    /**
     * Returns the dialog already registered under TAG if there is one, otherwise a new, unattached
     * instance. Reusing the registered one keeps repeated show calls from stacking copies.
     */
    public static DialogFragment getInstance(final FragmentManager fragmentManager) {
        DialogFragment result = (DialogFragment)fragmentManager.findFragmentByTag(TAG);
        if(result == null) {
            result = new FunnyWaitingDialog();
        }
        return result;
    }

    public static void show(final FragmentManager fragmentManager) {
        final DialogFragment dialog = FunnyWaitingDialog.getInstance(fragmentManager);
        // An instance found by tag is already added, so show does nothing while the dialog is up.
        // An IllegalStateException from show, such as one thrown after the host's state is saved,
        // is caught and ignored.
        if(dialog != null && !dialog.isAdded()) {
            try {
                dialog.show(fragmentManager, TAG);
            } catch (final IllegalStateException e) {
                // nothing to do
            }
        }
    }

    /**
     * Calls the overridden dismiss, which removes pending status messages before closing.
     */
    public static void dismiss(final FragmentManager fragmentManager) {
        final DialogFragment dialog = (DialogFragment)fragmentManager.findFragmentByTag(TAG);
        if(dialog != null) {
            try {
                dialog.dismiss();
            } catch (final IllegalStateException e) {
                // nothing to do
            }
        }
    }

    /**
     * Jumps straight to the final status without waiting for the timers. setStatus writes to the
     * status view, so onViewCreated must already have run.
     */
    public static void onReceiptLoaded(final FragmentManager fragmentManager) {
        final DialogFragment dialog = (DialogFragment)fragmentManager.findFragmentByTag(TAG);
        if(dialog != null) {
            try {
                ((FunnyWaitingDialog)dialog).setStatus(Status.DOWNLOADING_RECEIPTS);
            } catch (final IllegalStateException e) {
                // nothing to do
            }
        }
    }

    private Handler handler;
    private Status currentStatus;
    private TextView statusTextView;

    public FunnyWaitingDialog() {
        // The no-argument Handler binds to the looper of the thread that constructs the dialog.
        // Each message's what field is the ordinal of the status whose delay has just elapsed.
        handler = new Handler() {

            @Override
            public void handleMessage(final Message msg) {
                final Status status = Status.values()[msg.what];
                switch (status) {
                    case SENDING_REQUEST:
                        setStatus(Status.GENERATE_RECEIPT);
                        break;
                    case GENERATE_RECEIPT:
                        setStatus(Status.DOWNLOADING_RECEIPTS);
                        break;
                    // DOWNLOADING_RECEIPTS is the last step: its 60-second message arrives, is
                    // ignored here, and the text stays put.
                    default: break;
                }
            }

        };
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Window window = getDialog().getWindow();
        if(window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside taps are ignored, so only an explicit dismiss closes this
        // dialog.
        setCancelable(false);

        return inflater.inflate(R.layout.dialog_funny_progress, container, false);
    }
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        statusTextView = view.findViewById(R.id.progress_status);
        // When the view is rebuilt on the same instance, this keeps the status reached so far; a
        // fresh dialog starts at SENDING_REQUEST.
        setStatus(currentStatus == null ? Status.SENDING_REQUEST : currentStatus);
    }

    @Override
    public void dismiss() {
        // Messages are queued under status ordinals, so removing every ordinal guarantees that no
        // later setStatus touches a view being torn down.
        for(Status status: Status.values()) {
            handler.removeMessages(status.ordinal());
        }
        super.dismiss();
    }

    private void setStatus(final Status status) {
        // Setting the current status again does nothing, so no second timer is posted for it.
        if(status != currentStatus) {
            currentStatus = status;
            statusTextView.setText(getView().getContext().getString(status.statusResId));

            // A delay of Long.MAX_VALUE would mark a status with no timed follow-up; none of the
            // three statuses uses it.
            if(status.delay == Long.MAX_VALUE) {
                return;
            }

            // Example timeline from showing at 0 s: GENERATE_RECEIPT at 5 s, DOWNLOADING_RECEIPTS
            // at 20 s (5 + 15), then a message at 80 s that the handler ignores.
            handler.sendEmptyMessageDelayed(status.ordinal(), status.delay);
        }
    }

    private enum Status {

        SENDING_REQUEST(R.string.funny_waiting_dialog_send_request, 5 * 1000),
        GENERATE_RECEIPT(R.string.funny_waiting_dialog_generate_receipt, 15 * 1000),
        DOWNLOADING_RECEIPTS(R.string.funny_waiting_dialog_download_receipt, 60 * 1000);

        /**
         * statusResId is the string resource shown while in this status; delay is the time in
         * milliseconds before the handler is told it elapsed.
         */
        int statusResId;
        long delay;

        private Status(final int statusResId, final long delay) {
            this.statusResId = statusResId;
            this.delay = delay;
        }

    }

}
