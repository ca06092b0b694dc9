/*
 * Shows a configurable yes/no dialog and reports which button was pressed, together with a
 * caller-chosen request code. A caller uses open, which goes through newInstance and getInitBundle
 * to pack the icon, title, text, button labels and request code into the fragment arguments.
 * onViewCreated reads those arguments back, hides each part whose value is missing, and wires the
 * buttons. A click passes the request code to the parent fragment if there is one, or otherwise to
 * the host activity, but only if that object implements ActionListener; the dialog then dismisses
 * itself.
 */
package ru.velrefen.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.velrefen.R;

public class YesNoExtendedDialog extends DialogFragment {

    public static final String TAG = "ru.velrefen.dialogs.YesNoExtendedDialog";

    public static final String ARG_ICON = "YesNoExtendedDialog.ARG_ICON";
    public static final String ARG_TITLE = "YesNoExtendedDialog.ARG_TITLE";
    public static final String ARG_TEXT = "YesNoExtendedDialog.ARG_TEXT";
    public static final String ARG_YES_BUTTON_LABEL = "YesNoExtendedDialog.ARG_YES_BUTTON_LABEL";
    public static final String ARG_NO_BUTTON_LABEL = "YesNoExtendedDialog.ARG_NO_BUTTON_LABEL";
    public static final String ARG_REQUEST_CODE = "YesNoExtendedDialog.ARG_REQUEST_CODE";

    /**
     * The views are protected so that subclasses can restyle them after super.onViewCreated has
     * assigned them. The no button is only typed as a TextView.
     */
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView textView;
    protected Button yesButton;
    protected TextView noButton;

    /**
     * Implemented by the parent fragment, or by the activity when there is no parent, to receive
     * clicks. The request code tells apart several dialogs handled by the same listener.
     */
    public interface ActionListener {
        void onYesClicked(int requestCode);
        void onNoClicked(int requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both calls change the dialog window before the content view is inflated.
        // FEATURE_NO_TITLE removes the platform title area, and the transparent background lets
        // the layout's own background and corners show.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return inflater.inflate(R.layout.dialog_yes_no_extended, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        iconView = view.findViewById(R.id.icon);
        titleView = view.findViewById(R.id.title);
        textView = view.findViewById(R.id.text);
        yesButton = view.findViewById(R.id.yes_button);
        noButton = view.findViewById(R.id.no_button);

        // -1 means no icon. A Bundle also returns the default "" when a string was stored as null,
        // so a null title, text or label hides that part just as an empty one does.
        int icon = getArguments().getInt(ARG_ICON, -1);
        String title = getArguments().getString(ARG_TITLE, "");
        String text = getArguments().getString(ARG_TEXT, "");
        String yesText = getArguments().getString(ARG_YES_BUTTON_LABEL, "");
        String noText = getArguments().getString(ARG_NO_BUTTON_LABEL, "");

        // Any id from 0 up counts as an icon. Only negative values hide the image view.
        if (icon > -1) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(Html.fromHtml(title));
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(text));
        } else {
            textView.setVisibility(View.GONE);
        }

        // A button without a label is hidden and gets no click listener, so for example a dialog
        // with only noText offers a single choice. If no request code was stored, getInt returns
        // 0.
        if (!TextUtils.isEmpty(yesText)) {
            yesButton.setVisibility(View.VISIBLE);
            yesButton.setText(Html.fromHtml(yesText));
            yesButton.setOnClickListener(view1 -> {
                yesButtonClicked(getArguments().getInt(ARG_REQUEST_CODE));
                dismiss();
            });
        } else {
            yesButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(noText)) {
            noButton.setVisibility(View.VISIBLE);
            noButton.setText(Html.fromHtml(noText));
            noButton.setOnClickListener(view12 -> {
                noButtonClicked(getArguments().getInt(ARG_REQUEST_CODE));
                dismiss();
            });
        } else {
            noButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is shown by this point, so setting the layout here replaces the window's
        // default width with the full screen width while the height still follows the content.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void yesButtonClicked(int requestCode) {
        // The parent fragment takes priority. If a parent exists but does not implement
        // ActionListener, the activity is not asked and the click reaches nobody.
        if (getParentFragment() != null) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof ActionListener)
                ((ActionListener) fragment).onYesClicked(requestCode);
        } else {
            FragmentActivity fa = getActivity();
            if (fa instanceof ActionListener)
                ((ActionListener) fa).onYesClicked(requestCode);
        }
    }

    private void noButtonClicked(int requestCode) {
        if (getParentFragment() != null) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof ActionListener)
                ((ActionListener) fragment).onNoClicked(requestCode);
        } else {
            FragmentActivity fa = getActivity();
            if (fa instanceof ActionListener)
                ((ActionListener) fa).onNoClicked(requestCode);
        }
    }

    /**
     * show commits a fragment transaction, which throws IllegalStateException once the host has
     * saved its state. That exception is swallowed, so in that case the dialog just does not
     * appear.
     */
    public static void open(FragmentManager fm, int icon, String title, String text, String yesText, String noText, int requestCode) {
        try {
            newInstance(icon, title, text, yesText, noText, requestCode).show(fm, TAG);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * This is static, so a subclass can only hide it, not override it. That is why a subclass
     * needs its own open to create its own type.
     */
    protected static YesNoExtendedDialog newInstance(int icon, String title, String text, String yesText, String noText, int requestCode) {
        YesNoExtendedDialog fragment = new YesNoExtendedDialog();
        fragment.setArguments(getInitBundle(icon, title, text, yesText, noText, requestCode));

        return fragment;
    }

    protected static Bundle getInitBundle(int icon, String title, String text, String yesText, String noText, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ICON, icon);
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_TEXT, text);
        bundle.putString(ARG_YES_BUTTON_LABEL, yesText);
        bundle.putString(ARG_NO_BUTTON_LABEL, noText);
        bundle.putInt(ARG_REQUEST_CODE, requestCode);

        return bundle;
    }

    /**
     * Dismissing after the host has saved its state would throw IllegalStateException. It is
     * swallowed here, which covers the button handlers above as well.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalStateException ignored) {
        }
    }
}
