/*
 * Decides whether the device is in power save mode. Huawei, Xiaomi, Samsung and HTC devices are
 * checked through their own Settings.System entries, falling back to PowerManager.isPowerSaveMode
 * when an entry is missing, and other makers use PowerManager directly. From API 23,
 * checkPowerSaveMode also reports false when the app is exempt from battery optimizations.
 */
package com.elvevan.android.push_lite.utils

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.annotation.RequiresApi

/**
 * Returns true when power save mode is on and, from API 23,
 * the application is not exempt from battery optimizations.
 */
fun checkPowerSaveMode(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // isIgnoringBatteryOptimizations exists only from API 23, hence the version split.
        isPowerSaveMode(context) && !isIgnoringBatteryOptimize(context)
    } else {
        isPowerSaveMode(context)
    }

@RequiresApi(Build.VERSION_CODES.M)
private fun isIgnoringBatteryOptimize(context: Context): Boolean {
    // If the service is not a PowerManager, the app is treated as not exempt.
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
}

/**
 * The manufacturer match ignores case. The PowerManager value is computed for every device but
 * used only in the else branch.
 */
private fun isPowerSaveMode(context: Context): Boolean =
    isPowerSaveModeAndroid(context).let {
        when {
            Build.MANUFACTURER.equals("Huawei", true) -> isPowerSaveModeHuawei(context)
            Build.MANUFACTURER.equals("Xiaomi", true) -> isPowerSaveModeXiaomi(context)
            Build.MANUFACTURER.equals("Samsung", true) -> isPowerSaveModeSamsung(context)
            Build.MANUFACTURER.equals("HTC", true) -> isPowerSaveModeHTC(context)
            else -> it
        }
    }

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
private fun isPowerSaveModeAndroid(context: Context): Boolean {
    var isPowerSaveMode = false
    // Below API 21, PowerManager.isPowerSaveMode is unavailable, so the result stays false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (powerManager != null) {
            isPowerSaveMode = powerManager.isPowerSaveMode
        }
    }
    return isPowerSaveMode
}

private fun isPowerSaveModeHuawei(context: Context): Boolean =
    try {
        // Only the value 4 counts as on.
        Settings.System.getInt(context.contentResolver, "SmartModeStatus") == 4
    } catch (e: Settings.SettingNotFoundException) {
        isPowerSaveModeAndroid(context)
    }

private fun isPowerSaveModeXiaomi(context: Context): Boolean =
    try {
        Settings.System.getInt(context.contentResolver, "POWER_SAVE_MODE_OPEN") == 1
    } catch (e: Settings.SettingNotFoundException) {
        isPowerSaveModeAndroid(context)
    }

/**
 * A missing switch reads as 0. If either switch is nonzero, the result is whether either equals 1,
 * so psm_switch 2 with powersaving_switch 0 gives false without consulting PowerManager.
 */
private fun isPowerSaveModeSamsung(context: Context): Boolean {
    val mode = try {
        Settings.System.getInt(context.contentResolver, "psm_switch")
    } catch (e: Settings.SettingNotFoundException) {
        0
    }
    val psMode = try {
        Settings.System.getInt(context.contentResolver, "powersaving_switch")
    } catch (e: Settings.SettingNotFoundException) {
        0
    }
    return if (mode != 0 || psMode != 0) mode == 1 || psMode == 1
    else isPowerSaveModeAndroid(context)
}

private fun isPowerSaveModeHTC(context: Context): Boolean =
    try {
        Settings.System.getInt(context.contentResolver, "user_powersaver_enable") == 1
    } catch (e: Settings.SettingNotFoundException) {
        isPowerSaveModeAndroid(context)
    }
