package com.zenvevel.bim.mvp.ui.activity

import android.content.Intent
import android.view.View
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity

/**
 * Opens the date range picker; UnityActivity takes its answer on request 2110.
 */
class ProgressTimeClickListener(private val activity: UnityActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.startActivityForResult(Intent(activity, DateChooseActivity::class.java), 2110)
    }
}
