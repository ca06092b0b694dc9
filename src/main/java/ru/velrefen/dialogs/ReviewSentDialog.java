/*
 * Shows a full-screen, untitled confirmation that the user cannot cancel and that closes itself
 * two seconds after it starts. onStart posts the dismiss on a Handler and onStop removes it, so
 * the timer runs only while the dialog is started and restarts from the full delay each time it
 * starts again.
 */
package ru.velrefen.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.velrefen.R;

public class ReviewSentDialog extends DialogFragment {

    public static final String TAG = ReviewSentDialog.class.getName();

    private final Handler handler = new Handler();
    /**
     * The same Runnable instance is both posted and removed, because removeCallbacks matches by
     * identity.
     */
    private final Runnable dismissRunnable = this::dismiss;


    public static void open(final AppCompatActivity activity) {
        // Unlike its fragment counterpart it has no try/catch, so show() throws
        // IllegalStateException to the caller if the activity has already saved its state.
        new ReviewSentDialog().show(activity.getSupportFragmentManager(), TAG);
    }

    public static void open(final Fragment fragment) {
        new ReviewSentDialog().show(fragment.getChildFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        Window w = getDialog().getWindow();
        if (w != null) {
            w.requestFeature(Window.FEATURE_NO_TITLE);
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Back press and outside taps cannot close the dialog, so only the delayed dismiss posted
        // in onStart does.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_review_sent, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 2000 ms after each start, dismiss() runs on the handler's thread.
        handler.postDelayed(dismissRunnable, 2000);
    }

    @Override
    public void onStop() {
        // Removing the pending dismiss while stopped keeps dismiss() from running in the
        // background. The next onStart posts a fresh 2000 ms delay.
        handler.removeCallbacks(dismissRunnable);
        super.onStop();
    }
}
