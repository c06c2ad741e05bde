/*
 * Wraps ARouter. newIntent returns a Postcard, to which callers can add extras before navigating.
 * navigation opens the path directly.
 */
package com.zenvevel.common.config

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens screens by their ARouter path.
 */
object NavigateUtil {
    fun newIntent(path: String): Postcard = ARouter.getInstance().build(path)

    fun navigation(context: Context, path: String) {
        newIntent(path).navigation(context)
    }
}
