/*
 * EditText that starts masked, limits input to 12 characters through a length filter plus
 * PasswordFilter, and can switch between masked and plain text. Its only state is canSee, which
 * switchSeeState flips, mirrors into inputType, and reports to an optional callback.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText

class PasswordEditText : EditText {
    private var canSee: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        isFocusableInTouchMode = true
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        // setFilters replaces the whole filter array, so any maxLength or filters set earlier
        // through attributes no longer apply.
        val filters = arrayOf(InputFilter.LengthFilter(12), PasswordFilter())
        setFilters(filters)
    }

    fun getString(): String {
        return text.toString()
    }

    fun switchSeeState(onNext: ((Boolean) -> Unit)? = null) {
        canSee = !canSee
        if (canSee)
            inputType = InputType.TYPE_CLASS_TEXT
        else
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        onNext?.invoke(canSee)
    }
}
