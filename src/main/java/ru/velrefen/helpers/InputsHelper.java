/*
 * Hides or shows the soft keyboard through InputMethodManager. Also supplies an InputFilter that
 * limits how many digits a decimal number may have on each side of its separator.
 */
package ru.velrefen.helpers;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

/**
 * Soft keyboard and input filter helpers.
 */
public class InputsHelper {

    private InputsHelper() {
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token still names this activity's window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        // Takes focus first, since showSoftInput acts on the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Lets through only edits that leave at most digitsBefore digits before the decimal separator
     * (dot or comma) and digitsAfter after it; (6, 2) accepts "123456,78" and rejects "1234567".
     */
    public static class DecimalDigitsInputFilter implements InputFilter {

        private final Pattern pattern;

        public DecimalDigitsInputFilter(int digitsBefore, int digitsAfter) {
            // Both counts start at 0, so an empty field, a lone "," and ",5" all match, and only
            // one separator is allowed.
            pattern = Pattern.compile("[0-9]{0," + digitsBefore + "}([.,][0-9]{0," + digitsAfter + "})?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit: dest "12,3" with "4" typed at 4
            // gives "12,34", which matches for (6, 2), while "12,345" does not.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // null keeps the edit, "" drops it
            return pattern.matcher(result).matches() ? null : "";
        }
    }
}
