/*
 * Shows a single message in a dialog and tells its host when the user closes it. The message text
 * is stored in the arguments bundle by newInstance and read back in onCreateView. The open
 * overloads show the dialog through either the activity's support manager or the fragment's child
 * manager. That choice decides whether getParentFragment later returns that fragment or null, and
 * closeButtonClicked uses this to pick which host receives onClose.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;

public class AddValueResponseDialog extends DialogFragment {

    public static final String TAG = AddValueResponseDialog.class.getName();
    public static final String ARG_TEXT = "AddValueResponseDialog.ARG_TEXT";

    /**
     * Shown through the activity's manager, so getParentFragment stays null and the activity is
     * the host asked for onClose.
     */
    public static void open(final AppCompatActivity activity, final String text) {
        newInstance(text).show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Shown through the child manager, which makes this fragment the parent that
     * closeButtonClicked consults.
     */
    public static void open(final Fragment fragment, final String text) {
        newInstance(text).show(fragment.getChildFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add_meter_value_response, container, false);
        final TextView textView = view.findViewById(R.id.text);
        final View closeButton = view.findViewById(R.id.close_button);

        // The text comes from the arguments set in newInstance, so it is restored when the
        // framework recreates the dialog.
        textView.setText(getArguments().getString(ARG_TEXT));
        closeButton.setOnClickListener(v -> {
            closeButtonClicked();
            dismiss();
        });

        return view;
    }

    /**
     * A parent fragment takes precedence: if one exists but does not implement the listener,
     * nothing is notified and the activity is not tried.
     */
    private void closeButtonClicked() {
        if (getParentFragment() != null) {
            final Fragment fragment = getParentFragment();
            if (fragment instanceof AddValueResponseDialogActionsListener) {
                ((AddValueResponseDialogActionsListener) fragment).onClose();
            }
        } else {
            final FragmentActivity activity = getActivity();
            if (activity instanceof AddValueResponseDialogActionsListener) {
                ((AddValueResponseDialogActionsListener) activity).onClose();
            }
        }
    }

    private static AddValueResponseDialog newInstance(final String text) {
        final AddValueResponseDialog dialog = new AddValueResponseDialog();
        final Bundle args = new Bundle();

        args.putString(ARG_TEXT, text);
        dialog.setArguments(args);
        return dialog;
    }

    public interface AddValueResponseDialogActionsListener {
        void onClose();
    }
}
