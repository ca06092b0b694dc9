/*
 * Base activity for the app's screens. onCreate prefers getLayoutView() over getLayoutId() and
 * sets no content when both give nothing, then turns the up arrow on or off from showBackButton().
 * These hooks are called during super.onCreate, so they must not rely on fields a subclass sets
 * later in its own onCreate. Titles are drawn as a SpannableString coloured by toolbarTextColor,
 * or by getToolbarTextColor() while that field is 0. The dialog methods go through the support
 * fragment manager or the dialog helpers, and the home menu item is routed to onBackPressed.
 */
package ru.velrefen.screens.base;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.dialogs.MessageDialog;
import ru.velrefen.dialogs.MessageIconDialog;
import ru.velrefen.dialogs.WaitingDialog;
import ru.velrefen.dialogs.YesNoDialog;
import ru.velrefen.mvc.MVC;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.widgets.NavigationSections;

/**
 * Base of the app's screens: sets the content from getLayoutView() or getLayoutId(), drives the
 * action bar's title and back arrow, and offers the dialogs controllers ask for.
 */
public abstract class AppActivity extends AppCompatActivity implements MVC.ViewOperations {

    /**
     * Title colour set at run time; 0 means getToolbarTextColor().
     */
    @ColorRes
    private int toolbarTextColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first, so the window exists before setContentView.
        super.onCreate(savedInstanceState);

        View layoutView = getLayoutView();
        if (layoutView != null) {
            setContentView(layoutView);
        } else if (getLayoutId() != 0) {
            // 0 means no layout; the subclass then sets its content itself.
            setContentView(getLayoutId());
        }

        // The action bar may be null, for example with a theme that has none; no arrow is set up
        // then.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBackButton());
        }
    }

    /**
     * Layout of the screen, used when getLayoutView() gives no view.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Content view made by the screen itself (e.g. a binding's root), or null to use getLayoutId().
     */
    public View getLayoutView() {
        return null;
    }

    public boolean showBackButton() {
        return false;
    }

    @ColorRes
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_header;
    }

    /**
     * Recolours the title shown and the ones set later.
     */
    public void setToolbarTextColor(@ColorRes int color) {
        // The field is stored first because setToolbarTitle reads it.
        toolbarTextColor = color;
        ActionBar actionBar = getSupportActionBar();
        // The current title is read back and redrawn so the new colour shows at once. Without an
        // action bar, the activity title is used.
        CharSequence title = actionBar != null ? actionBar.getTitle() : getTitle();
        // toString drops any spans the title had, so the whole title gets the single new colour.
        setToolbarTitle(title != null ? title.toString() : null);
    }

    public void setToolbarTitle(String title) {
        // The field overrides the subclass default only once it has been set to a non-zero value.
        int color = toolbarTextColor != 0 ? toolbarTextColor : getToolbarTextColor();
        // A null title becomes empty text, so the span covers 0 characters.
        SpannableString text = new SpannableString(title != null ? title : "");
        // The resource is resolved to a colour int on each call.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, color)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(text);
        } else {
            setTitle(text);
        }
    }

    public void showBackArrow() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that setDisplayHomeAsUpEnabled shows; handling it as
        // back keeps both paths the same.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingDialog() {
        WaitingDialog.show(getSupportFragmentManager());
    }

    /**
     * The waiting dialog has no text, so the message is not shown.
     */
    @Override
    public void showLoadingDialog(String message) {
        showLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        WaitingDialog.dismiss(getSupportFragmentManager());
    }

    @Override
    public void showIconMessage(String message) {
        MessageIconDialog.open(this, R.drawable.ic_alert, null, message, getString(R.string.ok), 0);
    }

    @Override
    public void showMessage(String message) {
        MessageDialog.open(this, message, 0);
    }

    /**
     * The answer comes to this activity as YesNoDialog.DialogOkListener / DialogCancelListener.
     */
    @Override
    public void showYesNoDialog(String message, String yesLabel, String noLabel, int requestCode) {
        YesNoDialog.open(this, message, yesLabel, noLabel, requestCode);
    }

    /**
     * Tells a debtor that the service is blocked; "pay" opens the bills section. With closeScreen
     * the screen is closed once the dialog is answered.
     */
    public void showAlertDialogBlockedService(boolean closeScreen) {
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_done_cancel, null);
        builder.setView(dialogView);

        TextView alertText = dialogView.findViewById(R.id.text);
        alertText.setText(getString(R.string.service_blocked_for_debtors));

        Button yesBtn = dialogView.findViewById(R.id.yes_button);
        yesBtn.setText(getString(R.string.pay));

        Button noBtn = dialogView.findViewById(R.id.no_button);
        noBtn.setText(getString(R.string.cancel));

        AlertDialog alertDialog = builder.create();

        // The dialog is dismissed before MainActivity is started; its intent clears the activities
        // above a running main screen and selects the bills section.
        yesBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            startActivity(MainActivity.getOpenNavigationScreenIntent(NavigationSections.BILLS, this));
            // closeScreen decides whether this activity also finishes after the bills are opened.
            if (closeScreen) finish();
        });

        noBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (closeScreen) finish();
        });

        alertDialog.show();
    }

    @Override
    public void hideKeyboard() {
        // A focused view is needed for its window token; with no focus, nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a weak request, and the view should already hold focus for it to take
        // effect.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
