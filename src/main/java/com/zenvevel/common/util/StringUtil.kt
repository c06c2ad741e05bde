package com.zenvevel.common.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.regex.Pattern

object StringUtil {

    /**
     * Mainland mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    fun isTel(tel: String?): Boolean {
        return tel != null && Pattern.matches("^1[3-9]\\d{9}$", tel)
    }

    /**
     * 6 to 12 letters or digits; PasswordEditText caps the input at 12 and PasswordFilter lets only
     * letters and digits through.
     */
    fun isPassword(psw: String?): Boolean {
        return psw != null && Pattern.matches("^[A-Za-z0-9]{6,12}$", psw)
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10.0" is newer than "1.9").
     * Missing parts count as 0 and non-numeric parts as 0. Negative when version1 is older.
     */
    fun compareVersion(version1: String?, version2: String?): Int {
        val v1 = version1.orEmpty().trim().split(".")
        val v2 = version2.orEmpty().trim().split(".")
        for (i in 0 until maxOf(v1.size, v2.size)) {
            val n1 = v1.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val n2 = v2.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (n1 != n2) return n1.compareTo(n2)
        }
        return 0
    }

    /**
     * Colours every occurrence of keyword inside text.
     */
    fun matcherKeyword(keyword: String?, text: String?, color: Int): SpannableString {
        val result = SpannableString(text.orEmpty())
        if (keyword.isNullOrEmpty() || text.isNullOrEmpty()) return result
        var start = text.indexOf(keyword)
        while (start >= 0) {
            result.setSpan(ForegroundColorSpan(color), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(keyword, start + keyword.length)
        }
        return result
    }
}
