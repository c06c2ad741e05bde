/*
 * Converts between three QR category labels and the codes 1 to 3, in both directions; an unknown
 * label maps to 0 and an unknown code maps to an empty string.
 */
package com.zenvevel.safe.mvp.ui.util

object SafeUtil {

    fun getQRType(name: String?): Int {
        return when (name) {
            "安全教育" -> 1
            "安全交底" -> 2
            "安全考核" -> 3
            else -> 0
        }
    }

    /**
     * The first entry is the all-categories label, so each list index equals the code getQRType
     * returns for that label.
     */
    fun getQRTypeString() = listOf("全部", "安全教育", "安全交底", "安全考核")
    fun getQRTypeString(type: Int): String {
        return when (type) {
            1 -> "安全教育"
            2 -> "安全交底"
            3 -> "安全考核"
            else -> ""
        }
    }


}
