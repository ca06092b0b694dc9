/*
 * Shows an update prompt whose buttons depend on an update status string. OPTIONAL offers next and
 * update, REQUIRED offers update and exit, and any other value offers only next. Each button
 * reports the request code to the matching listener interface on the parent fragment, or on the
 * activity when there is no parent. Next and exit always dismiss, while update leaves a REQUIRED
 * dialog open. A cancel is mapped to next or exit by the same status, so the host sees one of its
 * callbacks either way.
 */
package ru.velrefen.dialogs;

import android.content.DialogInterface;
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

import ru.velrefen.R;

public class NewVersionAvailableDialog extends DialogFragment {

    public static final String TAG = NewVersionAvailableDialog.class.getName();

    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_TEXT = "ARG_TEXT";
    public static final String ARG_UPDATE_STATUS = "ARG_UPDATE_STATUS";
    public static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";

    /**
     * Filled in onCreateView and then read by the click handlers and by onCancel, which therefore
     * depend on the view having been created first.
     */
    private String updateStatus;

    /**
     * Unlike the message dialogs, exceptions from show are not caught here and reach the caller.
     */
    public static void open(@NonNull final AppCompatActivity activity, @Nullable final String title, @Nullable final String text,
                            @Nullable final String updateStatus, final int requestCode) {
        NewVersionAvailableDialog.newInstance(title, text, updateStatus, requestCode)
                .show(activity.getSupportFragmentManager(), TAG);
    }

    public static void open(@NonNull final Fragment fragment, @Nullable final String title, @Nullable final String text,
                            @Nullable final String updateStatus, final int requestCode) {
        NewVersionAvailableDialog.newInstance(title, text, updateStatus, requestCode)
                .show(fragment.getChildFragmentManager(), TAG);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Bundle.getString returns the default both for a missing key and for a stored null. A
        // null status passed to open therefore behaves as "NONE", and the equals calls below never
        // see null.
        updateStatus = getArguments().getString(ARG_UPDATE_STATUS, "NONE");

        // Title and text are set as plain strings, not parsed as HTML; null becomes "".
        final View view = inflater.inflate(R.layout.dialog_new_version_available, container, false);
        ((TextView)view.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE, ""));
        ((TextView)view.findViewById(R.id.text)).setText(getArguments().getString(ARG_TEXT, ""));

        final View nextButton = view.findViewById(R.id.next_button);
        final View updateButton = view.findViewById(R.id.update_button);
        final View exitButton = view.findViewById(R.id.exit_button);
        nextButton.setOnClickListener(v -> {
            nextClicked();
            dismiss();
        });
        updateButton.setOnClickListener(v -> {
            updateClicked();
            // For REQUIRED the dialog stays up after update, so the user can only complete the
            // update or press exit.
            if(!updateStatus.equals("REQUIRED")) {
                dismiss();
            }
        });
        exitButton.setOnClickListener(v -> {
            exitClicked();
            dismiss();
        });

        // Visibility by status: OPTIONAL shows next and update, REQUIRED shows update and exit,
        // and anything else, such as "NONE", shows next alone.
        if(updateStatus.equals("OPTIONAL")) {
            nextButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
        } else if(updateStatus.equals("REQUIRED")) {
            nextButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Targets the parent fragment when one exists and the activity only when it does not. A host
     * without the listener drops the event.
     */
    private void nextClicked() {
        if(getParentFragment() != null) {
            final Fragment parent = getParentFragment();
            if(parent instanceof NewVersionDialogNextListener) {
                ((NewVersionDialogNextListener)parent).onNewVersionDialogNextClicked(getArguments().getInt(ARG_REQUEST_CODE));
            }
        } else {
            final FragmentActivity activity = getActivity();
            if(activity instanceof NewVersionDialogNextListener) {
                ((NewVersionDialogNextListener)activity).onNewVersionDialogNextClicked(getArguments().getInt(ARG_REQUEST_CODE));
            }
        }
    }

    private void updateClicked() {
        if(getParentFragment() != null) {
            final Fragment parent = getParentFragment();
            if(parent instanceof NewVersionDialogUpdateListener) {
                ((NewVersionDialogUpdateListener)parent).onNewVersionDialogUpdateClicked(getArguments().getInt(ARG_REQUEST_CODE));
            }
        } else {
            final FragmentActivity activity = getActivity();
            if(activity instanceof NewVersionDialogUpdateListener) {
                ((NewVersionDialogUpdateListener)activity).onNewVersionDialogUpdateClicked(getArguments().getInt(ARG_REQUEST_CODE));
            }
        }
    }

    /**
     * Resolves the host the same way as the other helpers, then delegates to the overload that
     * makes the call.
     */
    private void exitClicked() {
        if(getParentFragment() != null) {
            final Fragment parent = getParentFragment();
            if(parent instanceof NewVersionDialogExitListener) {
                exitClicked((NewVersionDialogExitListener)parent);
            }
        } else {
            final FragmentActivity activity = getActivity();
            if(activity instanceof NewVersionDialogExitListener) {
                exitClicked((NewVersionDialogExitListener)activity);
            }
        }
    }

    /**
     * The only place onNewVersionDialogExitClicked is invoked; the null check lets callers pass
     * null without effect.
     */
    private void exitClicked(@Nullable final NewVersionDialogExitListener dialogExitListener) {
        if(dialogExitListener != null) {
            dialogExitListener.onNewVersionDialogExitClicked(getArguments().getInt(ARG_REQUEST_CODE));
        }
    }

    /**
     * A cancel never routes to update. REQUIRED maps to exit, so the host can close, and every
     * other status maps to next, exactly as if that button had been pressed. None of these helpers
     * calls dismiss, because a cancelled dialog is already closing.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);

        if(updateStatus.equals("OPTIONAL")) {
            nextClicked();
        } else if(updateStatus.equals("REQUIRED")) {
            exitClicked();
        } else {
            nextClicked();
        }
    }

    /**
     * Null title, text or status are stored as null and turned into defaults when they are read in
     * onCreateView.
     */
    protected static NewVersionAvailableDialog newInstance(@Nullable final String title, @Nullable final String text,
                                                           @Nullable final String updateStatus, final int requestCode) {
        final NewVersionAvailableDialog dialog = new NewVersionAvailableDialog();
        final Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TEXT, text);
        args.putString(ARG_UPDATE_STATUS, updateStatus);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Three separate interfaces let a host implement only the buttons it handles; each receives
     * the request code given to open.
     */
    public interface NewVersionDialogExitListener {
        void onNewVersionDialogExitClicked(int requestCode);
    }

    public interface NewVersionDialogUpdateListener {
        void onNewVersionDialogUpdateClicked(int requestCode);
    }

    public interface NewVersionDialogNextListener {
        void onNewVersionDialogNextClicked(int requestCode);
    }

}
