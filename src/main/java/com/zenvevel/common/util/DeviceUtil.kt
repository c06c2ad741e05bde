package com.zenvevel.common.util

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.jess.arms.utils.DataHelper

object DeviceUtil {

    /**
     * Sets all four margins of a view whose layout params carry margins; other views are left as
     * they are.
     */
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.setMargins(left, top, right, bottom)
            view.layoutParams = params
        }
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * Large and extra-large screens count as pads.
     */
    fun isPad(context: Context): Boolean {
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Remembers the push switch of the settings screen: 1 on, 0 off.
     */
    fun setSwitchPush(context: Context, open: Boolean) {
        DataHelper.setIntergerSF(context, "switchPush", if (open) 1 else 0)
    }
}
