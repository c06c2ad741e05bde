package com.zenvevel.bim.mvp.ui.activity

import android.view.View
import android.widget.RadioGroup
import com.zenvevel.bim.R
import per.goweii.anylayer.Layer

/**
 * The progress layer's choice between a date range (the dates show and the range is queried) and
 * all time.
 */
class ProgressCheckedChangeListener(private val activity: UnityActivity, private val layer: Layer) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val timeLl = layer.getView<View>(R.id.timeLl)
        if (checkedId == R.id.progress_chart_rb_all) {
            timeLl?.visibility = View.INVISIBLE
            activity.getAllProgress()
        } else {
            timeLl?.visibility = View.VISIBLE
            activity.getDayProgress()
        }
    }
}
