package com.zenvevel.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.annotation.RequiresApi
import com.umeng.message.IUmengCallback
import com.umeng.message.PushAgent

object PushUtil {

    fun openPush(context: Context) {
        PushAgent.getInstance(context).enable(LogCallback("open"))
    }

    fun closePush(context: Context) {
        PushAgent.getInstance(context).disable(LogCallback("close"))
    }

    /**
     * Asks the system to leave the app out of battery optimisation, so pushes arrive while it is
     * in the background. Nothing happens when it already is.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun requestWhiteList(activity: Activity) {
        val power = activity.getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (power?.isIgnoringBatteryOptimizations(activity.packageName) == true) return
        try {
            activity.startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.packageName)))
        } catch (e: Exception) {
            AppLog.e("白名单设置页打开失败：${e.message}")
        }
    }

    /**
     * Opens the app's page in the system settings, where background running is allowed.
     */
    fun requestBackstagePower(activity: Activity) {
        try {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)))
        } catch (e: Exception) {
            AppLog.e("应用设置页打开失败：${e.message}")
        }
    }

    private class LogCallback(private val action: String) : IUmengCallback {
        override fun onSuccess() {
            AppLog.i("push $action success")
        }

        override fun onFailure(errCode: String?, errDesc: String?) {
            AppLog.e("push $action failed: $errCode $errDesc")
        }
    }
}
