/*
 * Hardware home screen: it hosts a tab layout with a single camera tab and relays organization
 * choices to other screens over EventBus. initData builds the fragment and title lists in matching
 * order and binds them to the view pager. When a chooser returns with RESULT_OK, the request code
 * picks an event tag. getOrgan then posts a HardwareEvent with the chosen organization's name and
 * id under that tag.
 */
package com.zenvevel.hardware.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.hardware.R
import com.zenvevel.hardware.di.component.DaggerHomeComponent
import com.zenvevel.hardware.di.module.HomeModule
import com.zenvevel.hardware.entity.HardwareEvent
import com.zenvevel.hardware.mvp.contract.HomeContract
import com.zenvevel.hardware.mvp.presenter.HomePresenter
import com.zenvevel.hardware.mvp.ui.fragment.CameraFragment
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.hardware_activity_home.*
import org.simple.eventbus.EventBus

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View {

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useFragment(): Boolean {
        return true
    }

    /**
     * Filled in initData; titles is built with one entry per fragment, in the same order.
     */
    private lateinit var fragments: List<Fragment>

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(HomeModule(this))
                .build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.hardware_activity_home
    }

    override fun initData(savedInstanceState: Bundle?) {
        fragments = mutableListOf<Fragment>(CameraFragment.newInstance())
        val titles = mutableListOf(
                resources.getString(R.string.module_device)
        )
        tabLayout.attachViewPager(viewPager, titles, fragments, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Codes 11111 to 11115 each map to one list tag; any other code, or a non-OK result,
            // posts nothing.
            when (requestCode) {
                11111 -> getOrgan(data, "update_list_personnel")
                11112 -> getOrgan(data, "update_list_device")
                11113 -> getOrgan(data, "update_list_safe")
                11114 -> getOrgan(data, "update_list_quality")
                11115 -> getOrgan(data, "update_list_environment")
                else -> {
                }
            }
        }
    }

    private fun getOrgan(data: Intent?, tag: String) {
        // A null intent posts nothing; otherwise only the first OrgEntity in the data list is
        // used.
        data ?: return
        (data.getSerializableExtra("data") as ArrayList<*>?)?.run {
            val organE = this[0] as OrgEntity
            EventBus.getDefault().post(HardwareEvent(organE.node.organ, organE.node.organ_id), tag)
        }
    }

}
