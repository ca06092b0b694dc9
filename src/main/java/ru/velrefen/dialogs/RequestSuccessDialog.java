/*
 * Shows a full-screen, untitled success dialog. Its header and return-button text come from
 * arguments that newInstance stores. The open overloads add it either to an activity's support
 * fragment manager or to a fragment's child manager. That choice decides who hears the two button
 * clicks: the parent fragment if there is one, otherwise the activity, and each is notified only
 * if it implements the matching listener interface. Separately, every dismissal calls
 * onDismissDialog on the hosting activity.
 */
package ru.velrefen.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import ru.velrefen.R;

public class RequestSuccessDialog extends DialogFragment {

    /**
     * Used as the fragment tag when the dialog is shown.
     */
    public static final String TAG = RequestSuccessDialog.class.getName();
    public static final String ARG_MAIN_HEADER = "MainHeader";
    public static final String ARG_RETURN_BUTTON_TEXT = "ReturnButtonText";

    /**
     * Arguments are kept in a Bundle rather than in fields so the framework can restore them when
     * it recreates the fragment. A null string stored here is read back later as the empty
     * default.
     */
    public static RequestSuccessDialog newInstance(final String mainHeader, final String returnButtonText) {
        final RequestSuccessDialog requestSuccessDialog = new RequestSuccessDialog();
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_MAIN_HEADER, mainHeader);
        bundle.putString(ARG_RETURN_BUTTON_TEXT, returnButtonText);
        requestSuccessDialog.setArguments(bundle);
        return requestSuccessDialog;
    }

    /**
     * show() commits a fragment transaction, which throws IllegalStateException once the activity
     * has saved its state. That exception is swallowed, so in that case the dialog is simply not
     * shown.
     */
    public static void open(final AppCompatActivity activity, final String mainHeader, final String returnButtonText) {
        try {
            RequestSuccessDialog.newInstance(mainHeader, returnButtonText).show(activity.getSupportFragmentManager(), RequestSuccessDialog.TAG);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * The child fragment manager makes this fragment the dialog's getParentFragment(), so the
     * button callbacks go to it instead of the activity.
     */
    public static void open(final Fragment fragment, final String mainHeader, final String returnButtonText, final int requestCode) {
        RequestSuccessDialog dialog = RequestSuccessDialog.newInstance(mainHeader, returnButtonText);
        try {
            dialog.show(fragment.getChildFragmentManager(), RequestSuccessDialog.TAG);
        } catch (IllegalStateException ignored) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Objects.requireNonNull throws NullPointerException right here if the fragment has no
        // dialog.
        final Window w = Objects.requireNonNull(getDialog()).getWindow();
        if (w != null) {
            // The no-title feature has to be requested before the dialog's content is set, and
            // that happens after onCreateView returns, so it is done first.
            w.requestFeature(Window.FEATURE_NO_TITLE);
            // With a transparent window background only the inflated layout is drawn, and
            // MATCH_PARENT stretches the window over the whole screen.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Without arguments, the header and the button show empty text.
        String mainHeader = "", returnButtonText = "";
        if (getArguments() != null) {
            mainHeader = getArguments().getString(ARG_MAIN_HEADER, "");
            returnButtonText = getArguments().getString(ARG_RETURN_BUTTON_TEXT, "");
        }

        final View view = inflater.inflate(R.layout.fragment_request_success, container, false);
        final TextView header = view.findViewById(ru.velrefen.nvs.android.R.id.header);
        final TextView returnButton = view.findViewById(R.id.returnButton);
        final TextView requestButton = view.findViewById(R.id.requestButton);

        header.setText(mainHeader);
        returnButton.setText(returnButtonText);

        // The listener is notified first and the dialog is closed after it. An
        // IllegalStateException from either call ends the handler quietly, and if the callback
        // itself throws, dismiss() is skipped.
        returnButton.setOnClickListener(v -> {
            try {
                returnClicked();
                dismiss();
            } catch (IllegalStateException ignored) {
            }
        });

        requestButton.setOnClickListener(v -> {
            try {
                showRequestClicked();
                dismiss();
            } catch (IllegalStateException ignored) {
            }
        });

        return view;
    }

    /**
     * A parent fragment takes precedence over the activity. If a parent exists but does not
     * implement the listener, the activity is not asked at all.
     */
    private void returnClicked() {
        if (getParentFragment() != null) {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof SuccessDialogReturnListener) {
                ((SuccessDialogReturnListener) parentFragment).onSuccessDialogReturnClicked();
            }
        } else {
            final FragmentActivity activity = getActivity();
            if (activity instanceof SuccessDialogReturnListener) {
                ((SuccessDialogReturnListener) activity).onSuccessDialogReturnClicked();
            }
        }
    }

    private void showRequestClicked() {
        if (getParentFragment() != null) {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof SuccessDialogShowRequestListener) {
                ((SuccessDialogShowRequestListener) parentFragment).onSuccessDialogShowRequestClicked();
            }
        } else {
            final FragmentActivity activity = getActivity();
            if (activity instanceof SuccessDialogShowRequestListener) {
                ((SuccessDialogShowRequestListener) activity).onSuccessDialogShowRequestClicked();
            }
        }
    }

    public interface SuccessDialogReturnListener {
        void onSuccessDialogReturnClicked();
    }

    public interface SuccessDialogShowRequestListener {
        void onSuccessDialogShowRequestClicked();
    }

    /**
     * Runs on every dismissal, by button or otherwise. requireActivity() throws if the fragment is
     * detached. The cast requires the hosting activity to implement DismissDialog, even when the
     * dialog was opened from a fragment.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((DismissDialog)requireActivity()).onDismissDialog();
        super.onDismiss(dialog);
    }

    /**
     * Implemented by the hosting activity to learn that the dialog has closed.
     */
    public interface DismissDialog {

        void onDismissDialog();

    }
}
