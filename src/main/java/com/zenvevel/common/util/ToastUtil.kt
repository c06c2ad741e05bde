package com.zenvevel.common.util

import android.content.Context
import android.widget.Toast

object ToastUtil {

    /**
     * Short toast on the application context; a null context or empty text shows nothing.
     */
    fun show(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun show(context: Context?, resId: Int) {
        if (context == null) return
        show(context, context.getString(resId))
    }
}
