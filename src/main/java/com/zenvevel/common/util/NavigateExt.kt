package com.zenvevel.common.util

import android.os.Parcelable
import com.alibaba.android.arouter.facade.Postcard
import java.io.Serializable

/**
 * Puts an extra on a route as an Intent would, choosing the Bundle type from the value.
 */
fun Postcard.putExtra(key: String, value: Any?): Postcard = when (value) {
    is Int -> withInt(key, value)
    is Long -> withLong(key, value)
    is Boolean -> withBoolean(key, value)
    is Double -> withDouble(key, value)
    is Float -> withFloat(key, value)
    is String -> withString(key, value)
    is Parcelable -> withParcelable(key, value)
    is Serializable -> withSerializable(key, value)
    else -> withString(key, value?.toString())
}
