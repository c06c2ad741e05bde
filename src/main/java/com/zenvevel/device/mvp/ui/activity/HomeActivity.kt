/*
 * Builds a three-tab home screen for device fragments and turns results from other screens into
 * EventBus events. Each OK result with a known request code carries a list of selected
 * organisations. Its first entry's organ name and id are posted as a DeviceEvent under a tag that
 * names the fragment to refresh. Both fragment-based setup and the event bus are switched on
 * through the base-class flags below.
 */
package com.zenvevel.device.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerHomeComponent
import com.zenvevel.device.di.module.HomeModule
import com.zenvevel.device.entity.DeviceEvent
import com.zenvevel.device.mvp.contract.HomeContract
import com.zenvevel.device.mvp.presenter.HomePresenter
import com.zenvevel.device.mvp.ui.fragment.CommonDeviceFragment
import com.zenvevel.device.mvp.ui.fragment.SpecialDeviceFragment
import com.zenvevel.device.mvp.ui.fragment.DeviceSummaryFragment
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.device_activity_home.*
import org.simple.eventbus.EventBus

/**
 * Hosts the common-device, special-device and summary fragments as three tabs, in that order.
 */
class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View {

    override fun useFragment(): Boolean = true

    override fun useEventBus(): Boolean = true

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(HomeModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.device_activity_home

    override fun initData(savedInstanceState: Bundle?) {
        viewPager.setScanScroll(false)
        // The title list and the fragment list are matched by position, so they must keep the same
        // length and order.
        tabLayout.attachViewPager(viewPager,
            mutableListOf(getString(R.string.device_common), getString(R.string.device_special), getString(R.string.device_summary)),
            mutableListOf(CommonDeviceFragment.newInstance(), SpecialDeviceFragment.newInstance(), DeviceSummaryFragment.newInstance()),
            this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled picker, post nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Maps each request code to an event tag: 10001 to the summary tag, 10002 to the
            // common-device tag and 10003 to the special-device tag. Any other code is ignored.
            when (requestCode) {
                10001 -> getOrgan(data, "refresh_device_summary")
                10002 -> getOrgan(data, "refresh_common_device")
                10003 -> getOrgan(data, "refresh_special_device")
            }
        }
    }

    private fun getOrgan(data: Intent?, tag: String) {
        // The "data" extra is expected to be a serialized ArrayList. If the extra or the Intent is
        // missing, list is null and no event is posted.
        val list = data?.getSerializableExtra("data") as ArrayList<*>?
        list?.let {
            // Only the first selection is used, so the list must be non-empty and hold OrgEntity
            // items.
            val entity = it[0] as OrgEntity
            EventBus.getDefault().post(DeviceEvent(entity.node.organ, entity.node.organ_id), tag)
        }
    }

}
