package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * A RadioGroup whose radio buttons may also sit inside nested layouts (rows, cards), not only as
 * its direct children: checking any of them unchecks the others and reports to the group's
 * OnCheckedChangeListener, as RadioGroup does for its direct children.
 */
class MyRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : RadioGroup(context, attrs) {

    /** True while the group itself changes the buttons, so their callbacks do not check again. */
    private var protectFromCheckedChange = false

    private val nestedListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (!protectFromCheckedChange && isChecked) check(button.id)
    }

    override fun check(id: Int) {
        protectFromCheckedChange = true
        super.check(id)
        protectFromCheckedChange = false
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Direct RadioButtons are handled by RadioGroup; the ones further down are hooked here.
        if (child is ViewGroup) hookNested(child)
    }

    private fun hookNested(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i)
            if (view is RadioButton) {
                if (view.id == View.NO_ID) view.id = View.generateViewId()
                view.setOnCheckedChangeListener(nestedListener)
                if (view.isChecked) check(view.id)
            } else if (view is ViewGroup) {
                hookNested(view)
            }
        }
    }
}
