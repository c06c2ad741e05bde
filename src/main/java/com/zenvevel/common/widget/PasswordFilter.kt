package com.zenvevel.common.widget

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only ASCII letters and digits into a password field; anything else typed or pasted is
 * dropped.
 */
class PasswordFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') kept.append(c)
        }
        // null keeps the source unchanged.
        return if (kept.length == end - start) null else kept
    }
}
