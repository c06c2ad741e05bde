package com.zenvevel.beam.mvp.ui.activity

import android.content.Intent
import android.view.View

import com.zenvevel.common.util.PermissionOperateUtil

/**
 * The journal's add button: a new month plan on the plan page, a new daily report on the report
 * page, for the month or day chosen there ("time", in seconds).
 */
class BeamAddClickListener(private val activity: BeamMainActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val journal = activity.productionJournalFragment
        val month = journal.getViewType() == 0
        val parent = if (month) PermissionOperateUtil.ModuleParentEng.WisdomBeamMonthlyPlan
        else PermissionOperateUtil.ModuleParentEng.WisdomBeamDailyProgress
        PermissionOperateUtil.queryPermission(activity, parent, PermissionOperateUtil.Action.UPLOAD) {
            if (it) {
                val intent = Intent(activity, if (month) BeamMonthReportActivity::class.java else BeamDayReportActivity::class.java)
                intent.putExtra("time", journal.getSelTime())
                activity.launchActivity(intent)
            }
        }
    }
}
