package com.zenvevel.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import java.util.WeakHashMap

object NotificationUtil {

    /**
     * The activities that have already sent the user to the notification settings, with the
     * request codes used.
     */
    private val asked = WeakHashMap<Activity, MutableSet<Int>>()

    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Opens this app's notification settings for a result with requestCode, so the caller can
     * check again when the user comes back. The user is sent there once per activity and request
     * code: when the caller asks again (notifications still off), or when no settings page can be
     * opened, onDeclined runs instead and the caller goes on without notifications.
     */
    fun toSetting(activity: Activity, requestCode: Int, onDeclined: () -> Unit) {
        val codes = asked.getOrPut(activity) { mutableSetOf() }
        if (!codes.add(requestCode)) {
            onDeclined()
            return
        }
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        }
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            onDeclined()
        }
    }
}
