/*
 * Builds a tabbed material screen whose tabs depend on the user's permissions, and manages a
 * section selector for the warning tab. After the permission query, each permitted module adds a
 * tab title and a fragment to the ViewPager. A chosen section reaches the warning fragment by one
 * of two routes. Dialog picks and presenter results go through the listener. SectionUtil picks and
 * picker-activity results are posted on EventBus under a string tag. The listener is lateinit and
 * is only assigned when a MaterialWarnFragment attaches, so setQueryOrganSuc and onItemSelected
 * need that attachment first.
 */
package com.zenvevel.material.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.OrganEvent
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.tabLayout.OnTabSelectListener
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerHomeComponent
import com.zenvevel.material.di.module.HomeModule
import com.zenvevel.material.entity.QueryOrganE
import com.zenvevel.material.mvp.contract.HomeContract
import com.zenvevel.material.mvp.presenter.HomePresenter
import com.zenvevel.material.mvp.ui.fragment.MaterialIntoFragment
import com.zenvevel.material.mvp.ui.fragment.MaterialWarnFragment
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.material_activity_home.*

import org.simple.eventbus.EventBus

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View, OnTabSelectListener, DialogUtil.OnItemSelectedListener {

    /**
     * Holds the organ_id of the current section; it stays 0 until a section is chosen, and the
     * "all" entry added at index 0 also uses id 0.
     */
    private var sectionId: Int = 0
    /**
     * listSection, listSectionId and listOrgan are parallel: index i in each refers to the same
     * organ.
     */
    private val listSection = ArrayList<String>()
    private val listSectionId = ArrayList<Int>()
    private val listOrgan = ArrayList<QueryOrganE>()
    private lateinit var listener: OnSelectedWarnListener
    private val listFragment = ArrayList<Fragment>()

    override fun useFragment(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder()
            .appComponent(appComponent)
            .homeModule(HomeModule(this))
            .build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.material_activity_home
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        // A limit of 2 keeps both possible tab pages alive, so neither fragment is destroyed when
        // switching.
        viewPager.offscreenPageLimit = 2
        viewPager.setScanScroll(false)

        // This runs before listFragment is filled, so getOrNull(0) returns null and the selector
        // starts hidden.
        this.onTabSelect(0)
        val listTab = ArrayList<String>()
        PermissionOperateUtil.queryPermission(baseContext, arrayOf(
            PermissionOperateUtil.ModuleParentEng.MaterialManagementApproachCount,
            PermissionOperateUtil.ModuleParentEng.MaterialManagementDosageWarning
        ), PermissionOperateUtil.Action.QUERY) {
            // With no permitted module there is nothing to show, so the activity closes.
            if (it.isNullOrEmpty()) {
                finish()
                return@queryPermission
            }
            // Titles and fragments are appended in the same order, so tab position equals the
            // listFragment index. Any module other than ApproachCount adds the warning tab.
            for (eng in it) {
                when (eng) {
                    ModuleParentEng.MaterialManagementApproachCount -> {
                        listTab.add(resources.getString(R.string.material_into))
                        listFragment.add(MaterialIntoFragment.newInstance())
                    }
                    else -> {
                        listTab.add(resources.getString(R.string.material_warning))
                        listFragment.add(MaterialWarnFragment.newInstance())
                    }
                }
            }
            tabLayout.attachViewPager(viewPager, listTab, listFragment, this)
            tabLayout.setOnTabSelectListener(this@HomeActivity)
        }
    }

    /**
     * The check uses the fragment type rather than the position, so it works whichever tabs were
     * granted.
     */
    override fun onTabSelect(position: Int) {
        // The section selector is only visible while the usage tab is selected.
        if (listFragment.getOrNull(position) is MaterialWarnFragment) {
            tvSection.visibility = View.VISIBLE
            ivDown.visibility = View.VISIBLE
        } else {
            tvSection.visibility = View.GONE
            ivDown.visibility = View.GONE
        }
    }

    override fun onTabReselect(position: Int) {

    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvSection, R.id.ivDown -> {
                // The picked name and id skip the listener and are posted under the
                // "update_material_warn" tag.
                SectionUtil.showDialog(this@HomeActivity, this) { senStr: String, selId: Int ->
                    tvSection.text = senStr
                    EventBus.getDefault().post(OrganEvent( senStr, selId), "update_material_warn")
                }
            }

        }
    }

    /**
     * This is the only place the listener is assigned.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is MaterialWarnFragment) {
            listener = fragment
        }
    }

    /**
     * The dialog lists listSection, and the pick comes back to onItemSelected with an index into
     * the parallel lists.
     */
    private fun showSinglePickDialog() {
        DialogUtil.showSinglePickDialog(
            this,
            getString(R.string.material_select_part),
            listSection,
            this
        )
    }

    /**
     * Rebuilds all three lists with an "all" entry first. For example, two organs from the
     * presenter give three entries, with index 0 as "all" and id 0. The selection is then reset to
     * that entry.
     */
    override fun setQueryOrganSuc(list: List<QueryOrganE>) {
        listOrgan.clear()
        listSection.clear()
        listSectionId.clear()
        listOrgan.add(QueryOrganE(0, getString(R.string.material_all_part)))
        for (e in list) {
            listOrgan.add(e)
        }
        for (e in listOrgan) {
            listSection.add(e.organ)
            listSectionId.add(e.organ_id)
        }
        tvSection.text = listOrgan[0].organ
        sectionId = listOrgan[0].organ_id

        listener.onSelectedWarn(listOrgan[0].organ,sectionId)
    }

    @SuppressLint("SetTextI18n")
    override fun onItemSelected(selStr: String, position: Int) {
        tvSection.text = selStr

        // The position must index listSectionId, so it has to come from a dialog built on
        // listSection.
        sectionId = listSectionId[position]
        listener.onSelectedWarn(selStr,sectionId)
    }

    interface OnSelectedWarnListener {
        fun onSelectedWarn(selStr: String, sectionId: Int)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are routed by request code: 2111 is posted to the into tag and 2112 to the warn
        // tag.
        if (resultCode == RESULT_OK) {

            // 获取选择器返回的结果
            when (requestCode) {
                2111 -> {
                    getOrgan(data, "update_material_into", requestCode)
                }
                2112 -> {
                    getOrgan(data, "update_material_warn", requestCode)
                }
            }
        }
    }

    private fun getOrgan(data: Intent?, tag: String, requestCode: Int) {
        data?.let {
            // Only the first selected OrgEntity in the "data" extra is used.
            val listSelected = it.getSerializableExtra("data") as ArrayList<*>?
            listSelected?.let {
                val organEntity = it[0] as OrgEntity
                // Only the warn request updates tvSection, because the selector belongs to the
                // warning tab.
                if (requestCode == 2112) {
                    tvSection.text = organEntity.node.organ
                }
                EventBus.getDefault()
                    .post(
                        OrganEvent( organEntity.node.organ,
                            organEntity.node.organ_id
                        ), tag
                    )
            }
        }
    }

}
