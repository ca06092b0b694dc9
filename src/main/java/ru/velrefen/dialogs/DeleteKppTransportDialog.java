/*
 * Asks the user to confirm deleting a transport entry and reports the answer to its host.
 * newInstance puts the Transport into the arguments. onCreateView reads it back to fill the
 * description and passes the same object to onDeleteTransportConfirmed when delete is tapped;
 * cancel leads to onCancel. Both callbacks go to the parent fragment if one exists, otherwise to
 * the activity, and the dialog dismisses itself after either.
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
import ru.velrefen.repository.models.Transport;

public class DeleteKppTransportDialog extends DialogFragment {

    public static final String TAG = DeleteKppTransportDialog.class.getName();
    /**
     * This value only has to match between newInstance, which writes it, and onCreateView, which
     * reads it.
     */
    public static final String ARG_TRANSPORT = "DeleteKppUserDialog.ARG_TRANSPORT";

    public static void open(final AppCompatActivity activity, final Transport transport) {
        newInstance(transport).show(activity.getSupportFragmentManager(), TAG);
    }

    public static void open(final Fragment fragment, final Transport transport) {
        newInstance(transport).show(fragment.getChildFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The visitor deletion dialog uses this same layout and differs only in the header string
        // and the text shown.
        final View view = inflater.inflate(R.layout.fragment_delete_kpp_guest, container, false);
        // header and cancel_button are taken from the ru.velrefen.nvs.android resource class while
        // the other ids use ru.velrefen.R; both must exist in the shared layout.
        final TextView header = view.findViewById(ru.velrefen.nvs.android.R.id.header);
        final TextView transportNumber = view.findViewById(R.id.text);
        final View deleteButton = view.findViewById(R.id.delete_button);
        final View cancelButton = view.findViewById(ru.velrefen.nvs.android.R.id.cancel_button);

        // This is null when open was given a null transport. The description then keeps its layout
        // default, and null is still passed to onDeleteTransportConfirmed.
        final Transport transport = getArguments().getParcelable(ARG_TRANSPORT);

        header.setText(getContext().getText(R.string.kpp_screen_delete_transport));
        if (transport != null) {
            transportNumber.setText(transport.getDescription());
        }
        // The listener is called before dismiss. Closing by back or by tapping outside runs
        // neither button handler, so the listener gets no callback then.
        deleteButton.setOnClickListener(v -> {
            deleteButtonClicked(transport);
            dismiss();
        });

        cancelButton.setOnClickListener(v -> {
            cancelButtonClicked();
            dismiss();
        });


        return view;
    }

    private void deleteButtonClicked(final Transport transport) {

        // If a parent fragment exists but does not implement the listener, nothing is notified and
        // the activity is not consulted.
        if (getParentFragment() != null) {
            final Fragment fragment = getParentFragment();
            if (fragment instanceof DeleteKppTransportDialogActionsListener) {
                ((DeleteKppTransportDialogActionsListener) fragment).onDeleteTransportConfirmed(transport);
            }
        } else {
            final FragmentActivity activity = getActivity();
            if (activity instanceof DeleteKppTransportDialogActionsListener) {
                ((DeleteKppTransportDialogActionsListener) activity).onDeleteTransportConfirmed(transport);
            }
        }
    }

    /**
     * Uses the same routing as deleteButtonClicked: the parent fragment first, and the activity
     * only when there is no parent.
     */
    private void cancelButtonClicked() {
        if (getParentFragment() != null) {
            final Fragment fragment = getParentFragment();
            if (fragment instanceof DeleteKppTransportDialogActionsListener) {
                ((DeleteKppTransportDialogActionsListener) fragment).onCancel();
            }
        } else {
            final FragmentActivity activity = getActivity();
            if (activity instanceof DeleteKppTransportDialogActionsListener) {
                ((DeleteKppTransportDialogActionsListener) activity).onCancel();
            }
        }
    }

    /**
     * The transport is stored as a Parcelable under ARG_TRANSPORT, the key onCreateView reads.
     */
    private static DeleteKppTransportDialog newInstance(final Transport transport) {
        final DeleteKppTransportDialog dialog = new DeleteKppTransportDialog();
        final Bundle args = new Bundle();

        args.putParcelable(ARG_TRANSPORT, transport);
        dialog.setArguments(args);
        return dialog;
    }

    public interface DeleteKppTransportDialogActionsListener {
        void onDeleteTransportConfirmed(final Transport transport);

        void onCancel();
    }
}
