package com.zenvevel.common.util

import android.content.Context
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The app's cache is what lives in cacheDir and externalCacheDir.
 */
object CacheClearUtil {

    /**
     * Size of both cache folders, e.g. "0K", "12.5KB", "3.27MB".
     */
    fun getCacheSize(context: Context): String {
        return formatSize(getFolderSize(context.cacheDir) + getFolderSize(context.externalCacheDir))
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    fun clearCache(context: Context) {
        deleteChildren(context.cacheDir)
        deleteChildren(context.externalCacheDir)
    }

    private fun getFolderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { getFolderSize(it) } ?: 0
    }

    private fun deleteChildren(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        if (kb < 1) return "0K"
        val mb = kb / 1024
        if (mb < 1) return scale(kb) + "KB"
        val gb = mb / 1024
        if (gb < 1) return scale(mb) + "MB"
        return scale(gb) + "GB"
    }

    private fun scale(value: Double): String {
        return BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }
}
