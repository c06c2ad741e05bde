/*
 * Builds the quality module's tabbed home screen, where the set of tabs depends on a permission
 * query. initData asks about three module permissions, and the query callback turns the granted
 * modules into titles and fragments in the order they come back. It attaches them to the sliding
 * tab layout and view pager only after that answer arrives. onActivityResult turns a picked
 * organization or time range into a QualityEvent on the default EventBus. Each event carries a
 * string tag naming the list to refresh.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerHomeComponent
import com.zenvevel.quality.di.module.HomeModule
import com.zenvevel.quality.entity.QualityEvent
import com.zenvevel.quality.mvp.contract.HomeContract
import com.zenvevel.quality.mvp.presenter.HomePresenter
import com.zenvevel.quality.mvp.ui.fragment.ProcessFragment
import com.zenvevel.quality.mvp.ui.fragment.QualityInspectionFragment
import com.zenvevel.quality.mvp.ui.fragment.TechnicalFragment
import com.jess.arms.di.component.AppComponent
import org.simple.eventbus.EventBus

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(HomeModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.quality_activity_home

    override fun initData(savedInstanceState: Bundle?) {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        // The callback receives the granted modules. A null or empty result closes the activity,
        // so the tab views are never set up.
        PermissionOperateUtil.queryPermission(baseContext, arrayOf(
                PermissionOperateUtil.ModuleParentEng.QualityDailyInspection,
                PermissionOperateUtil.ModuleParentEng.QualityProcessInspection,
                PermissionOperateUtil.ModuleParentEng.QualityQualityTechConfess
        ), PermissionOperateUtil.Action.QUERY) {
            if (it.isNullOrEmpty()) {
                finish()
                return@queryPermission
            }

            for (eng in it) {
                // Any granted module other than daily inspection or tech confession gets the
                // process tab with the concealment title.
                when (eng) {
                    PermissionOperateUtil.ModuleParentEng.QualityDailyInspection -> {
                        titles.add(resources.getString(R.string.quality_inspection))
                        fragments.add(QualityInspectionFragment.newInstance())
                    }
                    PermissionOperateUtil.ModuleParentEng.QualityQualityTechConfess -> {
                        titles.add(resources.getString(R.string.quality_technical_know_how))
                        fragments.add(TechnicalFragment.newInstance())
                    }
                    else -> {
                        titles.add(resources.getString(R.string.quality_concealment))
                        fragments.add(ProcessFragment.newInstance())
                    }
                }
            }

            // The views are looked up inside the callback because the tab lists exist only once
            // the query has answered.
            val tabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)
            val viewPager = findViewById<ViewPager>(R.id.viewPager)
            tabLayout.attachViewPager(viewPager, titles, fragments, this@HomeActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. Codes in the 2000s carry an organization list and
        // codes in the 3000s carry a time pair. The last digit picks the tag: 2 for inspection, 3
        // for rectification, 4 for process. For example, 3003 calls getTime with
        // "update_list_rectification".
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2002 -> {
                    getOrgan(data, "update_inspection_list")
                }
                2003 -> {
                    getOrgan(data, "update_list_rectification")
                }
                2004 -> {
                    getOrgan(data, "update_list_process")
                }
                3002 -> {
                    getTime(data, "update_inspection_list")
                }
                3003 -> {
                    getTime(data, "update_list_rectification")
                }
                3004 -> {
                    getTime(data, "update_list_process")
                }
            }
        }
    }

    /**
     * Posts a type 1 event with the organ name and organ id of the first selected organization
     * only. Null data or a missing "data" extra posts nothing.
     */
    private fun getOrgan(data: Intent?, tag: String) {
        data?.let {
            @Suppress("UNCHECKED_CAST") val organizationList = it.getSerializableExtra("data") as ArrayList<OrgEntity>?
            organizationList?.let {
                val entity = it[0]
                EventBus.getDefault().post(
                        QualityEvent(1, entity.node.organ, entity.node.organ_id),
                        tag
                )
            }
        }
    }

    /**
     * Reads the "data" extra as a Pair and posts a type 2 event with no organ and organ id 0,
     * carrying the pair's values as start and end strings.
     */
    private fun getTime(data: Intent?, tag: String) {
        val entity = data?.getSerializableExtra("data") as Pair<*, *>
        val startTime = entity.first.toString()
        // An equal start and end leaves the end time blank
        val endTime = if (entity.first == entity.second) "" else entity.second.toString()
        EventBus.getDefault().post(
                QualityEvent(2, null, 0, startTime, endTime),
                tag
        )
    }

    /**
     * Returns true for the base class switch, since this activity posts QualityEvents to the
     * EventBus.
     */
    override fun useEventBus() = true

    /**
     * Returns true for the base class switch, since this activity hosts the tab fragments.
     */
    override fun useFragment() = true
}
