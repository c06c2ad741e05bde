package com.zenvevel.safe.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * The position field of the quick inspection form: typed in, or picked from the positions named
 * before, which setNewData hands it as suggestions.
 */
class LocateEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatAutoCompleteTextView(context, attrs) {

    init {
        threshold = 1
    }

    fun setNewData(positions: List<String>?) {
        setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, positions.orEmpty().distinct()))
    }
}
