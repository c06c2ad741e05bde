/*
 * Shows the unit tree below the user's permission node, fully expanded, with head counts. Tapping
 * a unit opens its people, and the add button opens the add-person form after a permission check.
 * The tree is loaded through PersonChoosePresenter and reloaded whenever an update_person_info
 * event is posted, so the counts follow adds and deletes made on other screens.
 */
package com.zenvevel.person.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerHomeComponent
import com.zenvevel.person.di.module.PersonChooseModule
import com.zenvevel.person.mvp.contract.PersonChooseContract
import com.zenvevel.person.mvp.presenter.PersonChoosePresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterOrg
import com.zenvevel.person.request.ROrgan
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import org.simple.eventbus.Subscriber

/**
 * The staff home (/personnel/HomeActivity): the user's part of the unit tree with the head counts;
 * a unit opens its people (PersonActivity, type 0), "+" adds a person (Account upload).
 */
class HomeActivity : IBaseActivity<PersonChoosePresenter>(), PersonChooseContract.View, AdapterOrg.OnChildClickListener {

    /**
     * Set by the injection in setupActivityComponent, which must run before initData touches it.
     */
    @Inject
    lateinit var adapter: AdapterOrg

    override fun useEventBus(): Boolean = true

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .personChooseModule(PersonChooseModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.person_activity_home

    override fun initData(savedInstanceState: Bundle?) {
        with(findViewById<RecyclerView>(R.id.listView)) {
            layoutManager = LinearLayoutManager(this@HomeActivity)
            // The qualified this picks the activity's injected adapter, not the RecyclerView's own
            // adapter property.
            adapter = this@HomeActivity.adapter
        }
        adapter.callback = this
        loadOrg()
    }

    private fun loadOrg() {
        // The stored permission node id is the root of the tree; getOrg sends a -1 as 0, which is
        // the whole tree.
        mPresenter?.getOrg(ROrgan(DataHelper.getIntergerSF(baseContext, "permission_node_id")))
    }

    override fun updateOrg(data: List<OrgEntity>) {
        adapter.setNewData(data)
        // Every unit is opened, so the whole tree shows at once.
        adapter.expandAll()
    }

    /**
     * Required by the shared contract; this screen does not use the paged person search.
     */
    override fun updatePersons(data: NetListExt<PersonE>) {}

    override fun onChildClick(org: OrgEntity, position: Int) {
        launchActivity(Intent(this, PersonActivity::class.java).putExtra("org", org.node).putExtra("type", 0))
    }

    @Subscriber(tag = "update_person_info")
    private fun update(type: Int) {
        loadOrg()
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnAdd -> PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.Account,
                    PermissionOperateUtil.Action.UPLOAD) {
                // The form is opened only when the permission check answers true.
                if (it) launchActivity(Intent(this, PersonAddActivity::class.java).putExtra("type", 0))
            }
        }
    }
}
