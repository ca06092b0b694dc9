/*
 * Asks the user to confirm deleting a visitor and reports the answer to its host. newInstance puts
 * the Visitor into the arguments. onCreateView shows its name under a visitor-specific header and
 * passes the same object to onDeleteVisitorConfirmed when delete is tapped; cancel leads to
 * onCancel. Callbacks go to the parent fragment if one exists, otherwise to the activity, and the
 * dialog dismisses itself after either.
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
import ru.velrefen.repository.models.Visitor;

public class DeleteKppUserDialog extends DialogFragment {

    public static final String TAG = DeleteKppUserDialog.class.getName();
    public static final String ARG_VISITOR = "DeleteKppUserDialog.ARG_VISITOR";
    public static final String ARG_TRANSPORT = "DeleteKppUserDialog.ARG_TRANSPORT";

    /**
     * Hosting on the activity leaves getParentFragment null, so the activity must implement the
     * listener to hear the result.
     */
    public static void open(final AppCompatActivity activity, final Visitor visitor) {
        newInstance(visitor).show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Hosting on the child manager makes this fragment the one whose listener is called.
     */
    public static void open(final Fragment fragment, final Visitor visitor) {
        newInstance(visitor).show(fragment.getChildFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is the same layout the transport deletion dialog uses; only the header string
        // differs.
        final View view = inflater.inflate(R.layout.fragment_delete_kpp_guest, container, false);
        final TextView header = view.findViewById(ru.velrefen.nvs.android.R.id.header);
        final TextView guestName = view.findViewById(R.id.text);
        final View deleteButton = view.findViewById(R.id.delete_button);
        final View cancelButton = view.findViewById(ru.velrefen.nvs.android.R.id.cancel_button);

        // This is read from ARG_VISITOR, the key newInstance writes.
        final Visitor visitor = getArguments().getParcelable(ARG_VISITOR);

        header.setText(getContext().getText(R.string.kpp_screen_delete_visitor));
        // The name is read without a null check, so open needs a non-null visitor.
        guestName.setText(visitor.getName());
        // The listener runs before dismiss. Back or an outside tap calls neither callback.
        deleteButton.setOnClickListener(v -> {
            deleteButtonClicked(visitor);
            dismiss();
        });

        cancelButton.setOnClickListener(v -> {
            cancelButtonClicked();
            dismiss();
        });


        return view;
    }

    private void deleteButtonClicked(final Visitor visitor) {

        // If a parent fragment exists but lacks the listener, no one is told, and the activity is
        // skipped.
        if (getParentFragment() != null) {
            final Fragment fragment = getParentFragment();
            if (fragment instanceof DeleteKppUserDialogActionsListener) {
                ((DeleteKppUserDialogActionsListener) fragment).onDeleteVisitorConfirmed(visitor);
            }
        } else {
            final FragmentActivity activity = getActivity();
            if (activity instanceof DeleteKppUserDialogActionsListener) {
                ((DeleteKppUserDialogActionsListener) activity).onDeleteVisitorConfirmed(visitor);
            }
        }
    }

    /**
     * Uses the same parent-first routing as deleteButtonClicked, with the activity used only when
     * there is no parent fragment.
     */
    private void cancelButtonClicked() {
        if (getParentFragment() != null) {
            final Fragment fragment = getParentFragment();
            if (fragment instanceof DeleteKppUserDialogActionsListener) {
                ((DeleteKppUserDialogActionsListener) fragment).onCancel();
            }
        } else {
            final FragmentActivity activity = getActivity();
            if (activity instanceof DeleteKppUserDialogActionsListener) {
                ((DeleteKppUserDialogActionsListener) activity).onCancel();
            }
        }
    }

    /**
     * The visitor is stored as a Parcelable under ARG_VISITOR for onCreateView to read.
     */
    private static DeleteKppUserDialog newInstance(final Visitor visitor) {
        final DeleteKppUserDialog dialog = new DeleteKppUserDialog();
        final Bundle args = new Bundle();

        args.putParcelable(ARG_VISITOR, visitor);
        dialog.setArguments(args);
        return dialog;
    }

    public interface DeleteKppUserDialogActionsListener {
        void onDeleteVisitorConfirmed(final Visitor visitor);

        void onCancel();
    }
}
