/*
 * Hosts the log module's tab screen, built from two injected LogJournalFragment instances. One is
 * set up as the plan page (type 2) and one as the daily progress page (type 1). Which tabs appear
 * is decided asynchronously by a permission query over the month plan and daily progress modules.
 * The tabs are added in the order the query returns the modules. If no permission comes back, the
 * screen closes. An "extra" of "progress" opens the second tab.
 */
package com.zenvevel.log.mvp.ui.activity

import android.os.Bundle
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng.ProgressRateRateDailyProgress
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerLogMainComponent
import com.zenvevel.log.di.module.LogMainModule
import com.zenvevel.log.mvp.contract.LogMainContract
import com.zenvevel.log.mvp.presenter.LogMainPresenter
import com.zenvevel.log.mvp.ui.fragment.LogJournalFragment
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.log_activity_main.*
import javax.inject.Inject

class LogMainActivity : IBaseActivity<LogMainPresenter>(), LogMainContract.View {

    @Inject
    lateinit var monthFragment: LogJournalFragment
    @Inject
    lateinit var dayFragment: LogJournalFragment

    private var fragments: List<LogJournalFragment>? = null

    override fun setupActivityComponent(appComponent: AppComponent) =
            DaggerLogMainComponent.builder()
                    .appComponent(appComponent)
                    .logMainModule(LogMainModule(this))
                    .build()
                    .inject(this)

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.log_activity_main

    override fun initData(savedInstanceState: Bundle?) {
        // Sets the fragment types before any tab is built from them.
        initFragments()

        val titles = arrayListOf<String>()
        val pageFragments = arrayListOf<LogJournalFragment>()

        // Titles and pages are filled only inside this callback, so the tab layout is attached
        // only after the permission result arrives.
        PermissionOperateUtil.queryPermission(baseContext,
                arrayOf(PermissionOperateUtil.ModuleParentEng.ProgressRateRateMonthPlan, ProgressRateRateDailyProgress),
                PermissionOperateUtil.Action.QUERY) {
            // With no permitted module there is nothing to show, so the activity finishes.
            if (it.isNullOrEmpty()) {
                finish()
                return@queryPermission
            }

            it.forEach {
                when (it) {
                    ProgressRateRateDailyProgress -> {
                        titles.add(resources.getString(R.string.log_schedule))
                        pageFragments.add(dayFragment)
                    }
                    else -> {
                        titles.add(resources.getString(R.string.log_plan))
                        pageFragments.add(monthFragment)
                    }
                }
            }
            mTabLayout.attachViewPager(myViewPager, titles, pageFragments, this)
            //跳转至进度
            if (pageFragments.size > 1 && intent.getStringExtra("extra") == "progress") {
                // Posting the change defers it until the pager has been attached and laid out.
                myViewPager.post { myViewPager.currentItem = 1 }
            }
        }
    }

    private fun initFragments() {
        monthFragment.type = 2
        dayFragment.type = 1
    }

    override fun useFragment(): Boolean = true
}
