/*
 * Shows a title-less dialog with HTML-rendered text and a single OK button that reports the
 * caller's request code and then closes. The text and the request code ride in the fragment
 * arguments. The OK click goes to the parent fragment when the dialog was opened through a
 * fragment's child manager, otherwise to the activity, provided that host implements
 * DialogOkListener. onStart widens the window to full screen width once it exists.
 */
package ru.velrefen.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;

public class MessageDialog extends DialogFragment {

    public static final String TAG = MessageDialog.class.getName();

    public static final String ARG_TEXT = "ARG_TEXT";
    public static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";

    public static void open(final AppCompatActivity activity, final String text, final int requestCode) {
        // Any exception while building or showing, such as showing after the host has saved its
        // state, is printed, and the dialog simply does not appear.
        try{
            MessageDialog.newInstance(text, requestCode).show(activity.getSupportFragmentManager(), TAG);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void open(final Fragment fragment, final String text, final int requestCode) {
        try{
            MessageDialog.newInstance(text, requestCode).show(fragment.getChildFragmentManager(), TAG);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Window window = getDialog().getWindow();
        if(window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own background define the visible
            // shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_message, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        final TextView text = view.findViewById(R.id.text);
        // A missing or null text becomes "" and gives an empty message; markup such as <b> is
        // rendered as styled text.
        text.setText(Html.fromHtml(getArguments().getString(ARG_TEXT,"")));

        view.findViewById(R.id.ok_button)
                .setOnClickListener(v -> {
                    if(getParentFragment() != null) {
                        final Fragment parent = getParentFragment();
                        if(parent instanceof DialogOkListener) {
                            ((DialogOkListener)parent).onOkClicked(getArguments().getInt(ARG_REQUEST_CODE));
                        }
                    } else {
                        final FragmentActivity activity = getActivity();
                        if(activity instanceof DialogOkListener) {
                            ((DialogOkListener)activity).onOkClicked(getArguments().getInt(ARG_REQUEST_CODE));
                        }
                    }
                    // Dismisses even when no listener received the click.
                    dismiss();
                });
    }

    /**
     * The window layout is set here, once the dialog window is showing, rather than in
     * onCreateView. Width fills the screen and height wraps the content.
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
     * Protected rather than private, so the package and subclasses can obtain an instance with its
     * arguments already packed.
     */
    protected static MessageDialog newInstance(final String text, final int requestCode) {
        final MessageDialog dialog = new MessageDialog();
        final Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        dialog.setArguments(args);
        return dialog;
    }

    public interface DialogOkListener {
        void onOkClicked(int requestCode);
    }

}
