/*
 * Runs a one-shot permission flow for a caller started through either static
 * startActivityForResult. The permissions and an optional help string resource travel in the
 * intent extras. onCreate finishes at once with RESULT_PERMISSIONS_GRANTED if nothing is denied;
 * otherwise it shows the help dialog or goes straight to the system request. onOkClicked continues
 * from the dialog to the request, and onRequestPermissionsResult turns the system's answer into
 * the result code before finishing.
 */
package ru.velrefen.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import ru.velrefen.dialogs.MessageDialog;

/**
 * Asks the given runtime permissions and answers its caller with RESULT_PERMISSIONS_GRANTED when
 * all of them are granted, else RESULT_CANCELED. Where the system advises explaining a permission
 * first, the help text is shown before asking.
 */
public class PermissionsActivity extends AppCompatActivity implements MessageDialog.DialogOkListener {

    /**
     * Kept apart from RESULT_OK (-1) and RESULT_CANCELED (0), so callers must compare against this
     * constant rather than RESULT_OK.
     */
    public static final int RESULT_PERMISSIONS_GRANTED = 10;

    private static final String EXTRA_PERMISSIONS = "PermissionsActivity.EXTRA_PERMISSIONS";
    private static final String EXTRA_HELP_TEXT = "PermissionsActivity.EXTRA_HELP_TEXT";
    /**
     * REQUEST_PERMISSIONS tags the system request and HELP_DIALOG tags the message dialog, so each
     * callback ignores answers meant for the other.
     */
    private static final int REQUEST_PERMISSIONS = 0;
    private static final int HELP_DIALOG = 1;

    public static void startActivityForResult(Activity activity, int requestCode, @StringRes int helpText, String[] permissions) {
        activity.startActivityForResult(getIntent(activity, helpText, permissions), requestCode);
    }

    public static void startActivityForResult(Fragment fragment, int requestCode, @StringRes int helpText, String[] permissions) {
        // requireContext throws if the fragment is not attached, so call this only while it is.
        fragment.startActivityForResult(getIntent(fragment.requireContext(), helpText, permissions), requestCode);
    }

    private static Intent getIntent(android.content.Context context, @StringRes int helpText, String[] permissions) {
        return new Intent(context, PermissionsActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_HELP_TEXT, helpText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the request or the help dialog is already on its way.
        if (savedInstanceState != null) return;

        String[] permissions = getPermissions();
        if (!new PermissionsChecker(this).permissionsDenied(permissions)) {
            finishWith(RESULT_PERMISSIONS_GRANTED);
            return;
        }

        // One permission with a rationale is enough to show the help; for [A, B] where only B
        // returns true, explain still ends true.
        boolean explain = false;
        for (String permission : permissions) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        // 0 is the default when no help text was put, and then the dialog is skipped even if a
        // rationale is advised.
        int helpText = getIntent().getIntExtra(EXTRA_HELP_TEXT, 0);
        if (explain && helpText != 0) {
            MessageDialog.open(this, getString(helpText), HELP_DIALOG);
        } else {
            requestPermissions();
        }
    }

    @Override
    public void onOkClicked(int requestCode) {
        if (requestCode == HELP_DIALOG) {
            requestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) return;

        // An empty array means the request was interrupted, so it counts as a refusal; otherwise
        // every single result must be PERMISSION_GRANTED.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        finishWith(granted ? RESULT_PERMISSIONS_GRANTED : RESULT_CANCELED);
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, getPermissions(), REQUEST_PERMISSIONS);
    }

    /**
     * Reads the extra afresh on each call; a missing extra becomes an empty array, so
     * PermissionsChecker and the request never receive null.
     */
    private String[] getPermissions() {
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        return permissions != null ? permissions : new String[0];
    }

    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
