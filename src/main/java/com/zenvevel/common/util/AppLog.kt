/*
 * Writes errors and info under one tag; a null message is logged as "null".
 */
package com.zenvevel.common.util

import android.util.Log

object AppLog {
    private const val TAG = "G360"

    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }

    fun i(msg: String?) {
        Log.i(TAG, msg ?: "null")
    }
}
