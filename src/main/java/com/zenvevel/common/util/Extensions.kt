package com.zenvevel.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The text itself, or default when it is null or blank.
 */
fun String?.defaultValue(default: String = ""): String {
    return if (this.isNullOrBlank()) default else this
}

/**
 * Call form of [defaultValue], as most callers write it.
 */
@JvmName("defaultValueOf")
fun defaultValue(value: String?, default: String = ""): String {
    return value.defaultValue(default)
}

/**
 * Parses the text with the given pattern; null when it is null or does not parse.
 */
fun String?.strToDate(format: String = TimeUtil.DATE_FORMAT_3): Date? {
    if (this.isNullOrBlank()) return null
    return try {
        SimpleDateFormat(format, Locale.CHINA).parse(this)
    } catch (e: ParseException) {
        null
    }
}

fun Date.toStr(format: String = TimeUtil.DATE_FORMAT_1): String {
    return SimpleDateFormat(format, Locale.CHINA).format(this)
}

/**
 * Epoch milliseconds to a Date.
 */
fun Long.toDate(): Date = Date(this)

/**
 * Seconds to milliseconds.
 */
fun Long.secondToMills(): Long = this * 1000L

/**
 * prefix + text + suffix, with default in place of a null or blank text.
 */
fun String?.addPrefixAndSuffix(prefix: String, suffix: String, default: String = ""): String {
    return prefix + this.defaultValue(default) + suffix
}

/**
 * At most the first end characters, or default when the text is null or blank.
 */
fun String?.subString(default: String, end: Int): String {
    if (this.isNullOrBlank()) return default
    return if (length > end) substring(0, end) else this
}
