/*
 * Shows a non-cancelable dialog with an icon, an optional HTML title and message, and one labelled
 * button that reports a request code to its host. newInstance packs all five values into the
 * arguments, and onViewCreated reads them back. An empty title or message hides its view instead
 * of leaving a blank gap. The button click goes to the parent fragment if there is one, otherwise
 * to the activity, when that host implements DialogButtonClickListener, and the dialog then
 * dismisses; onStart stretches the window to full width.
 */
package ru.velrefen.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;

public class MessageIconDialog extends DialogFragment {

    public static final String TAG = MessageIconDialog.class.getName();

    public static final String ARG_ICON_ID = "ARG_ICON_ID";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_MSG = "ARG_MSG";
    public static final String ARG_BUTTON_LABEL = "ARG_BUTTON_LABEL";
    /**
     * Prefixed with the class name, unlike the other keys; only this dialog's own argument bundle
     * is read with it.
     */
    public static final String ARG_REQUEST_CODE = "MessageIconDialog.ARG_REQUEST_CODE";

    /**
     * Exceptions from showing are printed and swallowed, so the caller gets no signal when nothing
     * appears.
     */
    public static void open(final AppCompatActivity activity, final int iconResId, final String title, final String msg, final String buttonLabel, final int requestCode) {
        try{
            MessageIconDialog.newInstance(iconResId, title, msg, buttonLabel, requestCode)
                    .show(activity.getSupportFragmentManager(), TAG);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void open(final Fragment fragment, final int iconResId, final String title, final String msg, final String buttonLabel, final int requestCode) {
        try{
            MessageIconDialog.newInstance(iconResId, title, msg, buttonLabel, requestCode)
                    .show(fragment.getChildFragmentManager(), TAG);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Window window = getDialog().getWindow();
        if(window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_icon, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Back presses and outside taps are ignored, so the button is the only way to close the
        // dialog, and a listening host always gets onButtonClicked.
        setCancelable(false);

        ((ImageView)view.findViewById(R.id.icon)).setImageResource(getArguments().getInt(ARG_ICON_ID));

        final TextView title = view.findViewById(R.id.title);
        final Spanned titleString = Html.fromHtml(getArguments().getString(ARG_TITLE, ""));
        // Emptiness is tested after HTML parsing, so "", null, and markup with no text such as
        // "<b></b>" all hide the title.
        if(!TextUtils.isEmpty(titleString)) {
            title.setText(titleString);
        } else {
            title.setVisibility(View.GONE);
        }

        final TextView msg = view.findViewById(R.id.message);
        final Spanned msgString = Html.fromHtml(getArguments().getString(ARG_MSG, ""));
        // The same rule as the title: a message that parses to empty text is hidden with GONE.
        if(!TextUtils.isEmpty(msgString)) {
            msg.setText(msgString);
        } else {
            msg.setVisibility(View.GONE);
        }
        // Lets the message scroll inside its TextView when it is taller than the space the layout
        // gives it.
        msg.setMovementMethod(new ScrollingMovementMethod());

        ((Button)view.findViewById(R.id.button)).setText(getArguments().getString(ARG_BUTTON_LABEL, ""));

        // The button's label was set just above from ARG_BUTTON_LABEL, with null shown as empty.
        // The click passes the stored request code to the parent fragment if there is one,
        // otherwise to the activity. A host without the listener is skipped, but the dialog still
        // closes.
        view.findViewById(R.id.button)
                .setOnClickListener(view1 -> {
                    if(getParentFragment() != null) {
                        final Fragment parent = getParentFragment();
                        if(parent instanceof DialogButtonClickListener) {
                            ((DialogButtonClickListener)parent).onButtonClicked(getArguments().getInt(ARG_REQUEST_CODE));
                        }
                    } else {
                        final FragmentActivity activity = getActivity();
                        if(activity instanceof DialogButtonClickListener) {
                            ((DialogButtonClickListener)activity).onButtonClicked(getArguments().getInt(ARG_REQUEST_CODE));
                        }
                    }
                    dismiss();
                });
    }

    /**
     * Runs after the dialog window is showing, so the window can be made full width with a height
     * that wraps the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null) {
            final Window window = getDialog().getWindow();
            if(window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Protected so the package and subclasses can get a fully argument-packed instance; a null
     * title, message or label is stored as null and read back as "".
     */
    protected static MessageIconDialog newInstance(final int iconResId, final String title, final String msg, final String buttonLabel, final int requestCode) {
        final MessageIconDialog dialog = new MessageIconDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ICON_ID, iconResId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MSG, msg);
        args.putString(ARG_BUTTON_LABEL, buttonLabel);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Implemented by the host. requestCode is the value given to open, which lets the host tell
     * several of these dialogs apart.
     */
    public interface DialogButtonClickListener {
        void onButtonClicked(int requestCode);
    }

}
