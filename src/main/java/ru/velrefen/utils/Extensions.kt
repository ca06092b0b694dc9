/*
 * Small Android helpers: a tab badge, converting a date to an epoch-seconds string, runtime
 * permission checks and requests, opening the app's system settings page, reading a content Uri
 * into bytes, looking up a MIME type, density conversions and a registration step counter. The
 * permission helpers share the first-request flag in LocalRepository and pass denial checks to
 * PermissionsChecker. The plain-call functions at the end forward to the extension forms.
 */
package ru.velrefen.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import android.webkit.MimeTypeMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import ru.velrefen.R
import ru.velrefen.permissions.PermissionsActivity
import ru.velrefen.permissions.PermissionsChecker
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.progress.RegistrationProgress
import ru.velrefen.screens.RequestCodes

fun TabLayout.Tab.showBadge() {
    // Reuses the tab's badge if it has one, otherwise creates it, then pins it to the top-end
    // corner in the alert colour.
    this.orCreateBadge.apply {
        this.badgeGravity = BadgeDrawable.TOP_END
        this.backgroundColor = ContextCompat.getColor(this@showBadge.view.context, R.color.alert_main)
    }
}

//функция получения времени в сикундах от 1970года
fun formatDatestamp(day: Int, month: Int, year: Int): String =
    TimeUnit.MILLISECONDS.toSeconds(SimpleDateFormat("dd.MM.yyyy").parse("$day.$month.$year")?.time
        ?: 0).toString()


fun Context.haveStoragePermission(requestPermissions: Array<String>): Boolean =
    !PermissionsChecker(this).permissionsDenied(requestPermissions)


/**
 * Returns false only when some permission is missing and either a rationale should be shown or
 * PermissionsChecker still reports a denial right after the request. The very first call makes the
 * request, clears the first-request flag and returns true.
 */
fun Activity.requestPermissionList(permissions: Array<String>, code: Int): Boolean {
    var hasPermission = true

    if (LocalRepository.getInstance().prefRequestPermissionFirst) {
        ActivityCompat.requestPermissions(this, permissions, code)
        LocalRepository.getInstance().prefRequestPermissionFirst = false
        PermissionsChecker(this).permissionsDenied(permissions)
    } else {
        hasPermission = if (permissions.any {
                ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
            }
        ) {
            if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
                false
            } else {
                ActivityCompat.requestPermissions(this, permissions, code)
                if (PermissionsChecker(this).permissionsDenied(permissions)) {
                    false
                } else true
            }

        } else
            true
    }
    return hasPermission
}


fun Context.goToSettings() {
    val intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
    with(intent) {
        addCategory(Intent.CATEGORY_DEFAULT)
        // NEW_TASK is needed because the receiver may be a Context that is not an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}


/**
 * Launches PermissionsActivity with a fixed help text, keyed by requestCode.
 */
fun Activity.showNoAccess(permissions: Array<String>, requestCode: Int = RequestCodes.CODE_PERMISSIONS) {
    PermissionsActivity.startActivityForResult(
        this,
        requestCode,
        R.string.permissions_string_camera_and_storage_help_text,
        permissions
    )
}

@Throws(IOException::class)
fun getBytesFromUri(context: Context, uri: Uri): ByteArray? {
    val buffer = ByteArrayOutputStream()
    try {
        val isStream = context.contentResolver.openInputStream(uri)
        val buff = ByteArray(1024)
        var read = 0
        // If the resolver returns a null stream, the loop is skipped and the result is an empty
        // array.
        while (isStream != null && isStream.read(buff).also { read = it } != -1) {
            buffer.write(buff, 0, read)
        }
        return buffer.toByteArray()
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Takes the extension from a URL or file name, so "photo.jpg" gives "jpg" and then "image/jpeg".
 * An unknown extension gives null.
 */
fun String.getMimeType(): String? {
    var type: String? = null
    val extension = MimeTypeMap.getFileExtensionFromUrl(this)
    extension?.let {
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
    }
    return type
}

/**
 * Converts dp to pixels using the system density and truncates the result: 10.px at density 2.75
 * is 27.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * The inverse conversion, also truncated: 27.dp at density 2.75 is 9.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

fun RegistrationProgress.up() {
    current = current + 1
}

// Plain-call forms for Kotlin callers that pass the receiver as the first argument
@JvmName("requestPermissionListOf")
fun requestPermissionList(activity: Activity, permissions: Array<String>, code: Int): Boolean =
    activity.requestPermissionList(permissions, code)

@JvmName("showNoAccessOf")
fun showNoAccess(activity: Activity, vararg permissions: String, requestCode: Int) =
    activity.showNoAccess(arrayOf(*permissions), requestCode)

@JvmName("haveStoragePermissionOf")
fun haveStoragePermission(context: Context, requestPermissions: Array<String>): Boolean =
    context.haveStoragePermission(requestPermissions)

@JvmName("goToSettingsOf")
fun goToSettings(context: Context) = context.goToSettings()

@JvmName("upOf")
fun up(progress: RegistrationProgress) = progress.up()
