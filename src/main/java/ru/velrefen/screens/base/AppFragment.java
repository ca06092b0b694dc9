package ru.velrefen.screens.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;
import ru.velrefen.dialogs.MessageDialog;
import ru.velrefen.dialogs.MessageIconDialog;
import ru.velrefen.dialogs.WaitingDialog;
import ru.velrefen.dialogs.YesNoDialog;
import ru.velrefen.mvc.MVC;
import ru.velrefen.screens.main.MainActivity;

/**
 * Base of the app's fragments: makes the view from getLayoutView() or getLayoutId(), then lets the
 * subclass set it up in onCreateViewCustom; offers the dialogs controllers ask for.
 */
public abstract class AppFragment extends Fragment implements MVC.ViewOperations {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutView comes first, then getLayoutId. Since getLayoutId returns 0 by default, a
        // subclass must override one of the two.
        View view = getLayoutView(inflater, container);
        if (view == null) {
            // attachToRoot is false because the fragment manager adds the view to the container
            // itself.
            view = inflater.inflate(getLayoutId(), container, false);
        }
        onCreateViewCustom(inflater, container, savedInstanceState, view);
        return view;
    }

    /**
     * Called with the new view before onCreateView returns.
     */
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
    }

    public int getLayoutId() {
        return 0;
    }

    /**
     * View made by the fragment itself (e.g. a binding's root), or null to inflate getLayoutId().
     */
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Title of the screen (MainActivity's toolbar shows it for the screen it holds).
     */
    public String getTitle() {
        return "";
    }

    /**
     * True when MainActivity must drop its screen stack before showing this fragment.
     */
    public abstract boolean clearStackBeforeOpen();

    public boolean showBackButton() {
        return true;
    }

    /**
     * @return true when the fragment handled the back press itself
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The hosting MainActivity, or null in any other activity.
     */
    public MainActivity getMainActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof MainActivity ? (MainActivity) activity : null;
    }

    @Override
    public void showLoadingDialog() {
        // getChildFragmentManager throws when the fragment is not attached. A call that arrives
        // after it is detached is dropped.
        if (isAdded()) {
            WaitingDialog.show(getChildFragmentManager());
        }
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
        if (isAdded()) {
            WaitingDialog.dismiss(getChildFragmentManager());
        }
    }

    @Override
    public void showIconMessage(String message) {
        if (isAdded()) {
            MessageIconDialog.open(this, R.drawable.ic_alert, null, message, getString(R.string.ok), 0);
        }
    }

    @Override
    public void showMessage(String message) {
        if (isAdded()) {
            MessageDialog.open(this, message, 0);
        }
    }

    /**
     * The answer comes to this fragment as YesNoDialog.DialogOkListener / DialogCancelListener.
     */
    @Override
    public void showYesNoDialog(String message, String yesLabel, String noLabel, int requestCode) {
        if (isAdded()) {
            YesNoDialog.open(this, message, yesLabel, noLabel, requestCode);
        }
    }

    /**
     * Shows the dialog as this fragment's child, so the dialog reports to this fragment.
     */
    public void showDialogFragment(DialogFragment dialog) {
        if (isAdded()) {
            // The tag is the dialog's class name, so two dialogs of one class share a tag.
            dialog.show(getChildFragmentManager(), dialog.getClass().getName());
        }
    }

    @Override
    public void hideKeyboard() {
        // The activity is null once the fragment is detached; the keyboard is then left as is.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // When nothing is focused, the fragment's own view gives the window token, so the keyboard
        // can still be hidden.
        View view = focus != null ? focus : getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
