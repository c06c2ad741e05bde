/*
 * Lists the people of one unit, either as the staff pages or as a picker. In the staff mode a tap
 * opens the profile, and the row buttons edit or delete after a permission check. In the picker
 * modes only people with account_status 1 can be picked. The list is fetched again on every
 * update_person_info event, which this screen also posts after a delete, and earlier picks are
 * matched to the fresh rows by account_id.
 */
package com.zenvevel.person.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerPersonComponent
import com.zenvevel.person.di.module.PersonModule
import com.zenvevel.person.mvp.contract.PersonContract
import com.zenvevel.person.mvp.presenter.PersonPresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterPerson
import com.jess.arms.di.component.AppComponent
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * The people of one unit ("org" = Node). type 0: the staff pages (open, edit or delete a person);
 * type 1: tap one person; type 2: tick several ("data" = the unit's earlier choice) and confirm.
 * Types 1 and 2 answer the person chooser: "data" = the chosen people, "orgId" and "pos" as sent.
 */
class PersonActivity : IBaseActivity<PersonPresenter>(), PersonContract.View {

    private lateinit var adapter: AdapterPerson
    /**
     * The unit's organ_id drives every query and is sent back in the answer.
     */
    private lateinit var org: Node
    private var type = 0
    /**
     * Set to -1 when the caller sent none. It is never read here except to send it back, so its
     * meaning belongs to the caller.
     */
    private var pos = -1
    /**
     * The earlier picks of this unit, compared only by account_id, so copies made on another
     * screen still match.
     */
    private var checked: List<PersonE> = emptyList()

    override fun useEventBus(): Boolean = true

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPersonComponent.builder()
                .appComponent(appComponent)
                .personModule(PersonModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.person_activity_person

    override fun initData(savedInstanceState: Bundle?) {
        org = intent.getSerializableExtra("org") as Node
        type = intent.getIntExtra("type", 0)
        pos = intent.getIntExtra("pos", -1)
        checked = intent.getParcelableArrayListExtra<PersonE>("data") ?: emptyList()
        findViewById<TextView>(R.id.tvTitle).text = org.organ
        findViewById<View>(R.id.tvRight).visibility = if (type == 2) View.VISIBLE else View.GONE

        adapter = AdapterPerson(type)
        adapter.setOnItemClickListener { _, _, position -> onPersonClick(position) }
        adapter.setOnItemChildClickListener { _, view, position -> onMenuClick(view.id, position) }
        with(findViewById<RecyclerView>(R.id.listView)) {
            layoutManager = LinearLayoutManager(this@PersonActivity)
            adapter = this@PersonActivity.adapter
        }
        mPresenter?.queryPerson(org.organ_id)
    }

    override fun updatePersons(data: List<PersonE>) {
        // Each fresh row is marked if its account_id is among the earlier picks; with 2 picks and
        // 10 rows, at most 2 rows come out ticked.
        data.forEach { p -> p.checked = checked.any { it.account_id == p.account_id } }
        adapter.setNewData(data)
    }

    private fun onPersonClick(position: Int) {
        val person = adapter.data[position]
        when (type) {
            0 -> openDetail(person)
            else -> {
                // The check comes before both picker modes, so such a person can be neither chosen
                // alone nor ticked.
                if (person.account_status != 1) {
                    ToastUtil.show(baseContext, "该人员已离职")
                    return
                }
                if (type == 1) {
                    answer(arrayListOf(person))
                } else {
                    person.checked = !person.checked
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    private fun onMenuClick(id: Int, position: Int) {
        val person = adapter.data[position]
        when (id) {
            // The content button behaves like a tap on the row.
            R.id.btnContent -> onPersonClick(position)
            R.id.btnEdit -> PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.Account,
                    PermissionOperateUtil.Action.UPDATE) {
                // The cast picks the Parcelable overload of putExtra.
                if (it) launchActivity(Intent(this, PersonAddActivity::class.java).putExtra("data", person as android.os.Parcelable?).putExtra("type", 1))
            }
            R.id.btnDel -> PermissionOperateUtil.queryPermission(baseContext, PermissionOperateUtil.ModuleParentEng.Account,
                    PermissionOperateUtil.Action.DELETE) {
                // The delete runs only after the permission check answers true and the dialog is
                // confirmed.
                if (it) DialogUtil.showDialog(this, getString(R.string.person_del_tip, person.account_name), object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        mPresenter?.delPerson(person, position)
                    }
                })
            }
        }
    }

    private fun openDetail(person: PersonE) {
        launchActivity(Intent(this, PersonDetailActivity::class.java).putExtra("data", person as android.os.Parcelable?))
    }

    override fun delSuccessful(position: Int) {
        // The row is removed first; the event then makes this screen and the home tree reload, so
        // the head counts follow.
        adapter.remove(position)
        EventBus.getDefault().post(3, "update_person_info")
    }

    /** An empty list clears the unit's earlier choice. */
    private fun answer(persons: ArrayList<PersonE>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("data", persons)
        // orgId and pos are echoed back beside the people; this screen does not use them itself.
        intent.putExtra("orgId", org.organ_id)
        intent.putExtra("pos", pos)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @Subscriber(tag = "update_person_info")
    private fun update(type: Int) {
        // Reloads the unit, which reapplies the earlier picks from checked but not the ticks made
        // since.
        mPresenter?.queryPerson(org.organ_id)
    }

    fun btnClick(view: View) {
        when (view.id) {
            // The ticked rows are taken straight from the adapter, so an empty list can be
            // returned.
            R.id.tvRight -> answer(ArrayList(adapter.data.filter { it.checked }))
        }
    }
}
