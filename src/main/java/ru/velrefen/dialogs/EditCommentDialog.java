/*
 * Offers edit and delete actions for one comment, identified by a long id stored in the arguments.
 * Each button passes that id to OnEditCounterClickedListener on the parent fragment, or on the
 * activity when there is no parent, and then dismisses the dialog.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;

public class EditCommentDialog extends DialogFragment {

    public static final String TAG = EditCommentDialog.class.getName();
    public static final String ARG_COMMENT_ID = "ARG_COMMENT_ID";

    /**
     * Hosting on the activity's manager leaves getParentFragment null, so the activity gets the
     * callbacks.
     */
    public static void open(final AppCompatActivity activity, long commentId) {
        newInstance(commentId).show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Hosting on the child manager makes this fragment the parent that receives both callbacks.
     */
    public static void open(final Fragment fragment, long commentId) {
        newInstance(commentId).show(fragment.getChildFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        final View view = inflater.inflate(R.layout.dialog_edit_comment, container, false);

        final View editButton = view.findViewById(R.id.edit_button);
        final View deleteButton = view.findViewById(R.id.delete_button);
        // If the key is absent, -1 is returned. newInstance always writes the key, so this default
        // only shows up for an instance not created through open.
        final long commentId = getArguments().getLong(ARG_COMMENT_ID, -1);

        editButton.setOnClickListener(v -> {

            // If a parent fragment exists but does not implement the listener, the tap only
            // dismisses, and the activity is never asked.
            if (getParentFragment() != null) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof OnEditCounterClickedListener) {
                    ((OnEditCounterClickedListener) fragment).onEditClicked(commentId);
                }
            } else {
                final FragmentActivity activity = getActivity();
                if (activity instanceof OnEditCounterClickedListener) {
                    ((OnEditCounterClickedListener) activity).onEditClicked(commentId);
                }
            }

            dismiss();
        });

        deleteButton.setOnClickListener(v -> {

            // Uses the same parent-first routing as the edit button, but calls onDeleteClicked
            // with the same id.
            if (getParentFragment() != null) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof OnEditCounterClickedListener) {
                    ((OnEditCounterClickedListener) fragment).onDeleteClicked(commentId);
                }
            } else {
                final FragmentActivity activity = getActivity();
                if (activity instanceof OnEditCounterClickedListener) {
                    ((OnEditCounterClickedListener) activity).onDeleteClicked(commentId);
                }
            }

            dismiss();
        });

        return view;
    }

    private static EditCommentDialog newInstance(final long commentId) {

        EditCommentDialog dialog = new EditCommentDialog();
        final Bundle args = new Bundle();

        args.putLong(ARG_COMMENT_ID, commentId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Both methods receive the id exactly as it was passed to open.
     */
    public interface OnEditCounterClickedListener {
        void onEditClicked(long commentId);
        void onDeleteClicked(long commentId);
    }
}
