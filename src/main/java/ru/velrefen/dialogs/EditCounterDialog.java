/*
 * Shows a small untitled dialog with edit and delete actions for one Meter. The Meter travels as a
 * Parcelable in the fragment arguments, so it comes back when the framework recreates the
 * fragment. Both open overloads build the dialog through newInstance and show it under TAG. A
 * button click hands the meter to whichever host implements OnEditCounterClickedListener (the
 * parent fragment if there is one, otherwise the activity) and then dismisses the dialog.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;
import ru.velrefen.repository.models.meters.Meter;

public class EditCounterDialog extends DialogFragment {

    public static final String TAG = EditCounterDialog.class.getName();

    public static final String ARG_COUNTER = "ARG_COUNTER";

    /**
     * Shown with the activity's support fragment manager, so there is no parent fragment and the
     * activity receives the callbacks.
     */
    public static void open(final AppCompatActivity activity, final Meter counter) {
        EditCounterDialog.newInstance(counter).show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Shown with the child fragment manager, which makes this fragment the parent and therefore
     * the callback target. The activity is then not consulted, even if it implements the listener.
     */
    public static void open(final Fragment fragment, final Meter counter) {
        EditCounterDialog.newInstance(counter).show(fragment.getChildFragmentManager(), TAG);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Window window = getDialog().getWindow();
        if(window != null) {
            // requestFeature has to run before any content is added to the window, which is why it
            // comes before the layout is inflated and returned.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        final View view = inflater.inflate(R.layout.dialog_edit_counter, container, false);
        final View editButton = view.findViewById(R.id.edit_button);
        final View deleteButton = view.findViewById(R.id.delete_button);
        // Read once per view creation; both click handlers pass this same instance.
        final Meter counter = getArguments().getParcelable(ARG_COUNTER);
        editButton.setOnClickListener(v -> {
            // A parent fragment that lacks the listener means the click is dropped; there is no
            // fallback to the activity.
            if(getParentFragment() != null) {
                final Fragment parent = getParentFragment();
                if(parent instanceof OnEditCounterClickedListener) {
                    ((OnEditCounterClickedListener)parent).onEditClicked(counter);
                }
            } else {
                final FragmentActivity activity = getActivity();
                if(activity instanceof OnEditCounterClickedListener) {
                    ((OnEditCounterClickedListener)activity).onEditClicked(counter);
                }
            }
            // Dismisses whether or not any listener received the click.
            dismiss();
        });
        // Same host resolution as the edit button, but calls onDeleteClicked.
        deleteButton.setOnClickListener(v -> {
            if(getParentFragment() != null) {
                final Fragment parent = getParentFragment();
                if(parent instanceof OnEditCounterClickedListener) {
                    ((OnEditCounterClickedListener)parent).onDeleteClicked(counter);
                }
            } else {
                final FragmentActivity activity = getActivity();
                if(activity instanceof OnEditCounterClickedListener) {
                    ((OnEditCounterClickedListener)activity).onDeleteClicked(counter);
                }
            }
            dismiss();
        });

        return view;
    }

    /**
     * Kept private so every dialog carries ARG_COUNTER in its arguments. The framework restores
     * those arguments when it recreates the fragment through the no-argument constructor.
     */
    private static EditCounterDialog newInstance(final Meter counter) {
        final EditCounterDialog dialog = new EditCounterDialog();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_COUNTER, counter);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Implemented by the hosting fragment or activity; both methods receive the meter the dialog
     * was opened with.
     */
    public interface OnEditCounterClickedListener {
        void onEditClicked(final Meter counter);
        void onDeleteClicked(final Meter counter);
    }

}
