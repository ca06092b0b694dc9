/*
 * Shows an untitled dialog whose message and two button labels come from arguments and are
 * rendered as HTML, then reports which button was pressed together with the caller's request code.
 * Opening from a fragment goes through its child manager, so the callbacks reach that fragment.
 * Opening from an activity leaves no parent, so the activity is asked instead. Each is notified
 * only if it implements the matching listener, and both buttons close the dialog after notifying.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;

/**
 * Диалог с двумя кнопками Да и Нет
 */
public class YesNoDialog extends DialogFragment {

    /**
     * The YES and NO keys hold button label text. ARG_REQUEST_CODE is passed back
     * unchanged to the listeners.
     */
    public static final String TAG = YesNoDialog.class.getName();
    public static final String ARG_TEXT = "ARG_TEXT";
    public static final String ARG_YES_BUTTON_LABEL = "ARG_YES_BUTTON_LABEL";
    public static final String ARG_NO_BUTTON_LABEL = "ARG_NO_BUTTON_LABEL";
    public static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Assumes a dialog exists. The no-title feature is requested before the content is set,
        // which happens after onCreateView returns.
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // The message and both labels are passed through Html.fromHtml, so they may contain simple
        // markup. A missing or null argument shows as empty text.
        final View view = inflater.inflate(R.layout.dialog_yes_no, container, false);

        ((TextView)view.findViewById(R.id.text)).setText(Html.fromHtml(getArguments().getString(ARG_TEXT, "")));
        ((Button)view.findViewById(R.id.ok_button)).setText(Html.fromHtml(getArguments().getString(ARG_YES_BUTTON_LABEL, "")));
        ((Button)view.findViewById(ru.velrefen.nvs.android.R.id.cancel_button)).setText(Html.fromHtml(getArguments().getString(ARG_NO_BUTTON_LABEL, "")));

        // The request code given to open is handed back unchanged, so one listener can tell
        // several dialogs apart. getInt would return 0 if it were absent, but newInstance always
        // stores it.
        view.findViewById(R.id.ok_button).setOnClickListener(v -> {
            if (getParentFragment() != null) {
                final Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof DialogOkListener) {
                    ((DialogOkListener) parentFragment).onOkClicked(getArguments().getInt(ARG_REQUEST_CODE));
                }
            } else {
                final FragmentActivity activity = getActivity();
                if (activity instanceof DialogOkListener) {
                    ((DialogOkListener) activity).onOkClicked(getArguments().getInt(ARG_REQUEST_CODE));
                }
            }
            // Only dismiss() is guarded. An IllegalStateException thrown by the listener call
            // above leaves the handler without closing the dialog.
            try {
                dismiss();
            } catch (IllegalStateException ignored) {
            }
        });

        // Mirrors the yes button, but uses DialogCancelListener. A host may implement just one of
        // the two interfaces and still get the dialog closed on either button.
        view.findViewById(ru.velrefen.nvs.android.R.id.cancel_button).setOnClickListener(v -> {
            if (getParentFragment() != null) {
                final Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof DialogCancelListener) {
                    ((DialogCancelListener) parentFragment).onCancelClicked(getArguments().getInt(ARG_REQUEST_CODE));
                }
            } else {
                final FragmentActivity activity = getActivity();
                if (activity instanceof DialogCancelListener) {
                    ((DialogCancelListener) activity).onCancelClicked(getArguments().getInt(ARG_REQUEST_CODE));
                }
            }
            try {
                dismiss();
            } catch (IllegalStateException ignored) {
            }
        });
        return view;
    }

    /**
     * show() throws IllegalStateException once the activity has saved its state, and the exception
     * is swallowed, so the dialog is then not shown.
     */
    public static void open(final AppCompatActivity activity, final String message, final String yesLabel, final String noLabel, final int requestCode) {
        try {
            YesNoDialog.newInstance(message, yesLabel, noLabel, requestCode).show(activity.getSupportFragmentManager(), YesNoDialog.TAG);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * The child fragment manager makes this fragment the dialog's parent, so the parent branch of
     * the click handlers delivers the callbacks here.
     */
    public static void open(final Fragment fragment, final String message, final String yesLabel, final String noLabel, final int requestCode) {
        YesNoDialog dialog = YesNoDialog.newInstance(message, yesLabel, noLabel, requestCode);
        try {
            dialog.show(fragment.getChildFragmentManager(), YesNoDialog.TAG);
        } catch (IllegalStateException ignored) {
        }

    }

    /**
     * Everything goes into the arguments Bundle so the framework can restore the text, the labels
     * and the request code when it recreates the fragment.
     */
    protected static YesNoDialog newInstance(String message, String yesLabel, String noLabel, int requestCode) {
        YesNoDialog dialog = new YesNoDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TEXT, message);
        bundle.putString(ARG_YES_BUTTON_LABEL, yesLabel);
        bundle.putString(ARG_NO_BUTTON_LABEL, noLabel);
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Receives the request code passed to open when the yes button is pressed.
     */
    public interface DialogOkListener {

        void onOkClicked(int requestCode);

    }

    /**
     * Receives the request code passed to open when the no button is pressed.
     */
    public interface DialogCancelListener {

        void onCancelClicked(int requestCode);

    }
}
