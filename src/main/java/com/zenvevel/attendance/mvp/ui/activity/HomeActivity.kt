/*
 * Host activity with no presenter of its own: its layout provides the attendContent container, and
 * initData places a LeaveFragment in it.
 */
package com.zenvevel.attendance.mvp.ui.activity

import android.os.Bundle
import com.zenvevel.attendance.R
import com.zenvevel.attendance.mvp.ui.fragment.LeaveFragment
import com.zenvevel.common.base.IBaseActivity
import com.jess.arms.mvp.IPresenter

/**
 * The attendance home (/attend/HomeActivity): its leave tab, LeaveFragment.
 */
class HomeActivity : IBaseActivity<IPresenter>() {

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.attend_activity_home

    override fun initData(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the earlier LeaveFragment, so adding one
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.attendContent, LeaveFragment.newInstance()).commit()
        }
    }
}
