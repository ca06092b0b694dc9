/*
 * Offers one button that turns notifications on or off, with the direction fixed by a boolean in
 * the arguments. The button label is chosen from that flag. A tap passes the same flag to the
 * parent fragment or, when there is no parent, to the activity, and then dismisses the dialog.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;

public class ChangeNotificationEnabledDialog extends DialogFragment {

    public static final String TAG = ChangeNotificationEnabledDialog.class.getName();
    public static final String ARG_TURN_ON = "ARG_TURN_ON";

    /**
     * Shown through the activity's support manager, so getParentFragment stays null and the
     * activity receives the callback.
     */
    public static void open(final AppCompatActivity activity, boolean turnOn) {
        newInstance(turnOn).show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Shown through the child manager, which makes this fragment the parent that gets
     * onChangeNotificationClicked.
     */
    public static void open(final Fragment fragment, boolean turnOn) {
        newInstance(turnOn).show(fragment.getChildFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        final View view = inflater.inflate(R.layout.dialog_notification_enable, container, false);

        final Button button = view.findViewById(R.id.button);
        // If the key is missing, getBoolean returns false, which gives the off label and passes
        // false to the listener.
        final boolean turnOn = getArguments().getBoolean(ARG_TURN_ON);
        button.setText(turnOn ? R.string.advert_notification_dialog_on : R.string.advert_notification_dialog_off);
        button.setOnClickListener(v -> {

            // If a parent fragment exists but does not implement the listener, the tap only
            // dismisses and the activity is never asked.
            if (getParentFragment() != null) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof OnChangeNotificationClickedListener) {
                    ((OnChangeNotificationClickedListener) fragment).onChangeNotificationClicked(turnOn);
                }
            } else {
                final FragmentActivity activity = getActivity();
                if (activity instanceof OnChangeNotificationClickedListener) {
                    ((OnChangeNotificationClickedListener) activity).onChangeNotificationClicked(turnOn);
                }
            }
            dismiss();
        });

        return view;
    }

    private static ChangeNotificationEnabledDialog newInstance(boolean turnOn) {
        final ChangeNotificationEnabledDialog dialog = new ChangeNotificationEnabledDialog();
        final Bundle args = new Bundle();
        args.putBoolean(ARG_TURN_ON, turnOn);
        dialog.setArguments(args);

        return dialog;
    }

    public interface OnChangeNotificationClickedListener {
        void onChangeNotificationClicked(final boolean enable);
    }
}
