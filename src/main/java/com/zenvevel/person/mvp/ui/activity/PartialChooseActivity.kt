/*
 * Shows the sites of a section on one list and the work items of the chosen site on another. The
 * first site is chosen as soon as the sites arrive, and each site choice reloads the item list.
 * The ticked items are kept in chosen across site changes, and each fresh item list is marked
 * against it, so ticks survive switching sites.
 */
package com.zenvevel.person.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PartialE
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerPartialChooseComponent
import com.zenvevel.person.di.module.PartialChooseModule
import com.zenvevel.person.mvp.contract.PartialChooseContract
import com.zenvevel.person.mvp.presenter.PartialChoosePresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterBuild
import com.zenvevel.person.mvp.ui.adapter.AdapterPartialChild
import com.jess.arms.di.component.AppComponent

/**
 * Chooses work items of the section "id": its work sites, then the items of the site tapped.
 * type 1 answers at once with one PartialChildE as "data"; type 2 ("data" = the earlier choice)
 * ticks items of any site and tvRight answers with the ArrayList of them all as "data".
 */
class PartialChooseActivity : IBaseActivity<PartialChoosePresenter>(), PartialChooseContract.View {

    private val adapterBuild = AdapterBuild()
    private lateinit var adapterItem: AdapterPartialChild
    private var type = 1
    private var organId = 0
    /**
     * Holds the ticked items across every site; it is the list that tvRight returns.
     */
    private var chosen = arrayListOf<PartialChildE>()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPartialChooseComponent.builder()
                .appComponent(appComponent)
                .partialChooseModule(PartialChooseModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.person_activity_partial_choose

    override fun initData(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 1)
        organId = intent.getIntExtra("id", 0)
        // The earlier choice is read only in type 2; other types start empty.
        if (type == 2) intent.getParcelableArrayListExtra<PartialChildE>("data")?.let { chosen = ArrayList(it) }
        findViewById<View>(R.id.tvRight).visibility = if (type == 2) View.VISIBLE else View.GONE

        adapterItem = AdapterPartialChild(type == 2)
        adapterBuild.setOnItemClickListener { _, _, position -> chooseBuild(position) }
        adapterItem.setOnItemClickListener { _, _, position -> chooseItem(position) }
        with(findViewById<RecyclerView>(R.id.buildList)) {
            layoutManager = LinearLayoutManager(this@PartialChooseActivity)
            adapter = adapterBuild
        }
        with(findViewById<RecyclerView>(R.id.itemList)) {
            layoutManager = LinearLayoutManager(this@PartialChooseActivity)
            adapter = adapterItem
        }
        mPresenter?.queryBuilds(organId)
    }

    override fun updateBuilds(data: List<PartialE>) {
        adapterBuild.setNewData(data)
        // An empty site list leaves the item list untouched, since there is no site to load.
        if (data.isNotEmpty()) chooseBuild(0)
    }

    private fun chooseBuild(position: Int) {
        // Only the tapped site stays checked; for example, a tap on the third row sets checked to
        // true only at index 2.
        adapterBuild.data.forEachIndexed { i, e -> e.checked = i == position }
        adapterBuild.notifyDataSetChanged()
        mPresenter?.queryItems(adapterBuild.data[position].project_build_id, organId)
    }

    override fun updateItems(data: List<PartialChildE>) {
        // contains relies on PartialChildE equality, so a new list from the server shows ticks
        // only if its items compare equal to the ones chosen before.
        data.forEach { it.checked = chosen.contains(it) }
        adapterItem.setNewData(data)
    }

    private fun chooseItem(position: Int) {
        val item = adapterItem.data[position]
        if (type != 2) {
            setResult(Activity.RESULT_OK, Intent().putExtra("data", item))
            finish()
            return
        }
        item.checked = !item.checked
        // Removing first and adding back only when ticked keeps chosen free of duplicates and
        // drops an item once it is unticked.
        chosen.remove(item)
        if (item.checked) chosen.add(item)
        adapterItem.notifyItemChanged(position)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                // No check for an empty choice is made here, so an empty list can be returned.
                setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("data", chosen))
                finish()
            }
        }
    }
}
