package com.zenvevel.quality.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * The address field of the quick forms: the user types the address (or the location fix fills
 * it), and the positions used before are offered as suggestions (setNewData).
 */
class AddressInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatAutoCompleteTextView(context, attrs) {

    init {
        threshold = 1
    }

    fun setNewData(data: List<String>?) {
        setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, data.orEmpty().filter { it.isNotBlank() }.distinct()))
    }
}
