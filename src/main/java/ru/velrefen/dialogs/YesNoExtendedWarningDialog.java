/*
 * Gives the extended yes/no dialog a warning look: a red yes button with accent text colours,
 * while content, arguments and click routing stay those of the base class. It has its own open and
 * newInstance because the base versions are static and would build a plain YesNoExtendedDialog.
 */
package ru.velrefen.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import ru.velrefen.App;
import ru.velrefen.R;

public class YesNoExtendedWarningDialog extends YesNoExtendedDialog {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super must run first, because it is what assigns yesButton.
        super.onViewCreated(view, savedInstanceState);

        yesButton.setBackgroundResource(R.drawable.red_rounded_button);
        yesButton.setTextColor(ContextCompat.getColorStateList(App.getContext(),
                R.color.accent_button_text_color));
    }

    /**
     * It repeats the base open so that the newInstance call below resolves to this class's
     * version, which creates the warning type.
     */
    public static void open(FragmentManager fm, int icon, String title, String text, String yesText, String noText, int requestCode) {
        try {
            newInstance(icon, title, text, yesText, noText, requestCode).show(fm, TAG);
        } catch (IllegalStateException ignored) {
        }
    }

    protected static YesNoExtendedDialog newInstance(int icon, String title, String text, String yesText, String noText, int requestCode) {
        YesNoExtendedDialog fragment = new YesNoExtendedWarningDialog();
        fragment.setArguments(getInitBundle(icon, title, text, yesText, noText, requestCode));

        return fragment;
    }
}
