/*
 * Lets the user pick organisation units from the tree built by OrgChoosePresenter, either one by a
 * tap or several by ticking. Units chosen before are passed in and marked again by findChecked
 * once the tree arrives. The ticks live on each node's checked flag, and the result is read back
 * from the adapter's rows.
 */
package com.zenvevel.person.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerOrgChooseComponent
import com.zenvevel.person.di.module.OrgChooseModule
import com.zenvevel.person.mvp.contract.OrgChooseContract
import com.zenvevel.person.mvp.presenter.OrgChoosePresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterOrg
import com.zenvevel.person.request.ROrgan
import com.jess.arms.di.component.AppComponent
import javax.inject.Inject

/**
 * Chooses organisation units from the user's part of the tree, shown open. type 0: a tap answers
 * at once; any other type ticks several ("data" = the earlier choice) and tvRight answers. The
 * answer is "data" = ArrayList<OrgEntity>.
 */
class OrgChooseActivity : IBaseActivity<OrgChoosePresenter>(), OrgChooseContract.View, AdapterOrg.OnChildClickListener {

    @Inject
    lateinit var adapter: AdapterOrg

    private var type = 0
    /**
     * A copy of the units passed in, used only to mark the new tree; later ticks are not added
     * here.
     */
    private var checked = arrayListOf<OrgEntity>()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerOrgChooseComponent.builder()
                .appComponent(appComponent)
                .orgChooseModule(OrgChooseModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.person_activity_org_choose

    override fun initData(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 0)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("data") as ArrayList<OrgEntity>?)?.let { checked = ArrayList(it) }
        findViewById<View>(R.id.tvRight).visibility = if (type == 0) View.GONE else View.VISIBLE
        with(findViewById<RecyclerView>(R.id.listView)) {
            layoutManager = LinearLayoutManager(this@OrgChooseActivity)
            adapter = this@OrgChooseActivity.adapter
        }
        adapter.callback = this
        mPresenter?.getOrg(ROrgan(), defaultOpen = true)
    }

    override fun updateOrg(data: List<OrgEntity>) {
        // Marks the earlier choice on the fresh tree before it reaches the adapter, so those rows
        // show as ticked. A copy is passed, so findChecked cannot change checked itself.
        if (checked.isNotEmpty()) mPresenter?.findChecked(data, ArrayList(checked))
        adapter.setNewData(data)
    }

    override fun onChildClick(org: OrgEntity, position: Int) {
        if (type == 0) {
            answer(arrayListOf(org))
            return
        }
        // The tick is stored on the node itself, which is what tvRight later reads from
        // adapter.data.
        org.node.checked = !org.node.checked
        adapter.notifyItemChanged(position)
    }

    private fun answer(list: ArrayList<OrgEntity>) {
        // ArrayList is Serializable, so the whole list travels as the single extra "data".
        setResult(Activity.RESULT_OK, Intent().putExtra("data", list))
        finish()
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                val list = adapter.data.filter { it.node.checked }
                // An empty choice is refused with a toast, so the multi-pick answer is never an
                // empty list.
                if (list.isEmpty()) {
                    ToastUtil.show(baseContext, R.string.person_please_choose_org)
                    return
                }
                answer(ArrayList(list))
            }
        }
    }
}
