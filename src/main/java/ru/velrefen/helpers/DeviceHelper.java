package ru.velrefen.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import ru.velrefen.App;

/**
 * Facts about the device and the app for request headers, and the app's system settings screen.
 */
public class DeviceHelper {

    private DeviceHelper() {
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        // For example "Samsung SM-G991B". Both values come from the build and are never null.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAppId() {
        return App.getContext().getPackageName();
    }

    /**
     * The versionName of the installed app; "" when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details, only versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the app's page in the system settings, where the user grants permissions.
     */
    public static void openPermissionsScreen(Context context) {
        // The settings screen finds the app through a "package:" URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // Required when context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
