package com.zenvevel.safe.mvp.ui.activity

import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.safe.R
import com.jess.arms.mvp.IPresenter

/**
 * The reminder a daily-inspection push without a record (id 0) opens: today's safety inspection
 * has not been reported; the button opens the quick form that starts one.
 */
class NotReportTipActivityActivity : IBaseActivity<IPresenter>() {
    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_not_report_tip

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_not_report_title)
    }

    fun btnClick(view: View) {
        if (view.id != R.id.btnReport) return
        PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.SafeDailyInspection, PermissionOperateUtil.Action.UPLOAD) {
            if (it) {
                launchActivity(DailyInspectionAddActivity::class.java)
                finish()
            }
        }
    }
}
