/*
 * Answers permission questions against a weakly held Context. It reports whether any of several
 * permissions is not granted, and whether every permission that is still denied can no longer be
 * asked with a rationale.
 */
package ru.velrefen.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class PermissionsChecker {
    /**
     * Held weakly so the checker does not keep a Context alive; permissionDenied treats a cleared
     * reference as denied.
     */
    private final WeakReference<Context> context;

    public PermissionsChecker(Context context) {
        this.context = new WeakReference<>(context);
    }

    public boolean permissionsDenied(String[] permissions) {
        for (String permission : permissions) {
            if (permissionDenied(permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false at the first permission that is denied but still allows a rationale. Granted
     * permissions are skipped, so an all-granted or empty array gives true.
     */
    public boolean clickedNeverAskAgain(Activity activity, String... permissions) {
        for (String permission : permissions) {
            boolean denied = permissionDenied(permission) && !clickedNeverAskAgain(activity, permission);
            if (denied) {
                return false;
            }
        }

        return true;
    }

    private boolean permissionDenied(String permission) {
        Context context = this.context.get();
        if (context == null) {
            return true;
        }

        // Return true because if it's not granted at the moment, it's denied.
        return ContextCompat.checkSelfPermission(this.context.get(), permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * shouldShowRequestPermissionRationale is also false before the first request, so this returns
     * true then as well.
     */
    private boolean clickedNeverAskAgain(Activity activity, String permission) {
        return  !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
