package com.zenvevel.beam.mvp.ui.activity

import android.view.View
import com.zenvevel.common.view.layer.DialogUtil

/**
 * Opens the beam field picker over beamFieldNameList, which stays empty until setBeamFieldData
 * fills it.
 */
class BeamMonthReportChooseClickListener(val activity: BeamMonthReportActivity) : View.OnClickListener {

    // Shows the beam field picker; the selection is handled by BeamMonthReportChooseItemListener
    override fun onClick(v: View?) {
        DialogUtil.showSinglePickDialog(
            activity,
            "选择梁场",
            activity.beamFieldNameList,
            BeamMonthReportChooseItemListener(this)
        )
    }

}
