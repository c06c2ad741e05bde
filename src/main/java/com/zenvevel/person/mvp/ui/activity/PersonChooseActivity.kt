/*
 * Lets the user pick people from a unit tree, either one person or many, as set by the "type"
 * extra. The presenter loads units into an expandable list. Typing in the search box replaces that
 * list with a paged list of matching people. Opening a unit starts PersonActivity for request
 * 2003, and the people it returns are stored per unit id in checkedPersons, with the unit's
 * checked_counts updated to match. In single mode the first pick finishes the screen with one
 * PersonE; in multi mode tvRight returns the whole map.
 */
package com.zenvevel.person.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.widget.MyTextWatcher
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerPersonChooseComponent
import com.zenvevel.person.di.module.PersonChooseModule
import com.zenvevel.person.mvp.contract.PersonChooseContract
import com.zenvevel.person.mvp.presenter.PersonChoosePresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterOrg
import com.zenvevel.person.mvp.ui.adapter.AdapterSearch
import com.zenvevel.person.request.ROrgan
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

import kotlinx.android.synthetic.main.person_activity_person_choose.*

class PersonChooseActivity : IBaseActivity<PersonChoosePresenter>(), PersonChooseContract.View, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack, AdapterOrg.OnChildClickListener {

    @Inject
    lateinit var adapter: AdapterOrg

    @Inject
    lateinit var adapterSearch: AdapterSearch

    // Read from shared preferences only on first access, and used only when the caller gives no
    // "organNode" extra.
    private val organIdDefault by lazy { DataHelper.getIntergerSF(baseContext, "permission_node_id") } //默认单位id
    private var keyword: String? = null //搜索关键字
    private var organNode = 0 //单位id
    // Keyed by unit id with the picked people of that unit; it is filled from the "data" extra,
    // sliced per unit for PersonActivity and returned whole by tvRight.
    private var checkedPersons = HashMap<Int, ArrayList<PersonE>>() //已选人员列表
    private var type = 1 //1-单选 2-多选

    // The two adapters are lateinit, so reading them before this injection throws.
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPersonChooseComponent.builder()
                .appComponent(appComponent)
                .personChooseModule(PersonChooseModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.person_activity_person_choose

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.person_title_choose)
        type = intent.getIntExtra("type", 1)
        organNode = intent.getIntExtra("organNode", organIdDefault)
        if (type == 1) {
            // Single mode needs no confirm button, because any pick ends the screen at once.
            findViewById<View>(R.id.tvRight).visibility = View.GONE
        } else {
            // A missing or null extra falls back to an empty map, so later containsKey and isEmpty
            // checks stay valid.
            checkedPersons = intent.getSerializableExtra("data") as HashMap<Int, ArrayList<PersonE>>?
                    ?: hashMapOf()
        }

        listView.layoutManager = LinearLayoutManager(baseContext)
        listView.setHasFixedSize(true)
        adapter.callback = this
        listView.adapter = adapter

        searchTipView.init(LinearLayoutManager(baseContext), adapterSearch, null, this, false, this)

        //搜索按钮
        btnSearch.setOnClickListener {
            if (tvSearchInput.text.isNullOrBlank()) {
                ToastUtil.show(baseContext, R.string.please_input_search_keyword)
            } else {
                search(tvSearchInput.text.toString())
            }
        }

        //输入法软键盘搜索
        tvSearchInput.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //edittext空检测
                if (tvSearchInput.text.isNullOrBlank()) {
                    // Returning false for an empty input leaves the action unhandled, so no query
                    // is sent.
                    return@setOnEditorActionListener false
                }
                search(tvSearchInput.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        tvSearchInput.addTextChangedListener(object : MyTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the input switches back from search results to the unit list.
                if (s.isNullOrBlank()) {
                    controlSearchView(false)
                }
            }
        })

        //获取单位
        mPresenter?.getOrg(ROrgan(organNode))
    }

    // page and pageCount come from the base class; with pageCount 3 and page 1, page becomes 2 and
    // page 2 is queried, while the next call makes page 3 and only marks no more. page is raised
    // even on that last call.
    override fun onLoadMore() {
        page++
        if (page >= pageCount) {
            searchTipView.setNoMore()
        } else {
            mPresenter?.queryPerson(page, keyword, organNode)
        }
    }

    //筛选的人员列表项 回调
    override fun onItemClick(position: Int) {
        // People with account_status 2 cannot be picked and get a toast instead.
        if (adapterSearch.data[position].account_status == 2) {
            ToastUtil.show(baseContext, "该人员已离职")
            return
        }
        addSearchPerson(adapterSearch.data[position])
        // Emptying the input fires the text watcher, which hides the search results again.
        tvSearchInput.setText(null as CharSequence?)
    }

    override fun onChildClick(org: OrgEntity, position: Int) {
        val orgE = org.node
        // Units with no people are not opened.
        if (orgE.account_counts <= 0) {
            ToastUtil.show(baseContext, R.string.person_no_person)
            return
        }

        val intent = Intent(this, PersonActivity::class.java)
        intent.putExtra("org", orgE)
        intent.putExtra("type", type)
        intent.putExtra("pos", position)
        // Only this unit's earlier picks are sent, so PersonActivity can show them as checked.
        if (type == 2 && checkedPersons.containsKey(orgE.organ_id)) {
            intent.putParcelableArrayListExtra("data", checkedPersons[orgE.organ_id])
        }
        startActivityForResult(intent, 2003)
    }

    // With earlier picks, their counts are written into data on a worker thread before the list is
    // shown expanded; with none, the data is shown as is, without expanding.
    override fun updateOrg(data: List<OrgEntity>) {
        if (checkedPersons.isNotEmpty()) {
            Observable.create<Boolean> {
                checkedPersons.iterator().forEach {
                    mPresenter?.updateCheckedCount(data, it.key, it.value.size)
                }
                it.onNext(true)
                it.onComplete()
            }.compose(RxUtils.io_main()).subscribe {
                adapter.setNewData(data)
                adapter.expandAll()
            }
        } else
            adapter.setNewData(data)
    }

    override fun updatePersons(data: NetListExt<PersonE>) {
        pageCount = data.total_pages

        controlSearchView(true)
        // noMore is page + 1 >= pageCount; for example, page 0 with pageCount 1 gives 1 >= 1, so
        // there is no next page.
        searchTipView.notifyData(data.result, noMore = page + 1 >= pageCount)
    }

    private fun search(keyword: String) {
        KeyBoardUtil.hideSoftInput(baseContext, tvSearchInput)
        this@PersonChooseActivity.keyword = keyword
        adapterSearch.setKeyword(keyword)
        // A new keyword restarts paging at 0 and drops the old results before the first query.
        page = 0
        searchTipView.clear()
        mPresenter?.queryPerson(page, keyword, organNode)
    }

    private fun controlSearchView(show: Boolean) {
        if (show) {
            searchTipView.visibility = View.VISIBLE
            listView.visibility = View.GONE
            tipView.visibility = View.GONE
        } else {
            searchTipView.visibility = View.GONE
            listView.visibility = View.VISIBLE
            tipView.visibility = View.VISIBLE
        }
    }

    //添加搜索结果中点击的人员
    private fun addSearchPerson(p: PersonE) {
        if (type == 1) {
            val intent = Intent()
            intent.putExtra("data", p as android.os.Parcelable?)
            setResult(Activity.RESULT_OK, intent)

            finish()
            return
        }

        // Search picks are grouped by organ_id_union, and contains skips a person already in that
        // unit's list.
        val organId = p.organ_id_union
        if (checkedPersons.containsKey(organId)) {
            checkedPersons[organId]?.also {
                if (!it.contains(p)) it.add(p)
            }
        } else {
            checkedPersons[organId] = arrayListOf(p)
        }

        updateOrgCheckedCount(organId)
    }

    //添加 人员列表中点击的人员
    private fun addCheckedPerson(orgId: Int, persons: ArrayList<PersonE>?, pos: Int) {
        // Through onActivityResult this branch is reached only with a non-empty list, which is why
        // the first element is read directly.
        if (type == 1) {
            val intent = Intent()
            intent.putExtra("data", persons!![0] as android.os.Parcelable?)
            setResult(Activity.RESULT_OK, intent)

            finish()
            return
        }

        // A null or empty list removes the unit from the selection and sets its count to 0; pos is
        // the list row sent to PersonActivity and returned by it.
        if (persons == null || persons.isEmpty()) {
            checkedPersons.remove(orgId)
            adapter.data[pos].node.checked_counts = 0
        } else {
            checkedPersons[orgId] = persons
            adapter.data[pos].node.checked_counts = persons.size
        }
        adapter.notifyDataSetChanged()
    }

    private fun updateOrgCheckedCount(orgId: Int) {
        //在工作线程中处理人员统计
        Observable.create<Boolean> {
            // A unit with no entry counts as 0 picks.
            val count = if (checkedPersons[orgId] != null) checkedPersons[orgId]!!.size else 0
            val flag = mPresenter?.updateCheckedCount(adapter.data, orgId, count)
                    ?: false
            it.onNext(flag)
            it.onComplete()
        }.compose(RxUtils.io_main()).subscribe {
            // The flag from the presenter is not checked, so the list is expanded after every
            // count update.
            adapter.expandAll()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2003 -> {
                    // Results with no data or no orgId are ignored, so the existing selection stays
                    // as it was; in multi mode an empty list clears the unit.
                    data ?: return
                    // In multi mode, a null or empty list here clears that unit's picks in
                    // addCheckedPerson.
                    val personList = data.getParcelableArrayListExtra<PersonE>("data")
                    val orgId = data.getIntExtra("orgId", -1)
                    val pos = data.getIntExtra("pos", -1)
                    if (orgId == -1) return
                    if (type == 1 && personList.isNullOrEmpty()) return
                    addCheckedPerson(orgId, personList, pos)
                }
            }
        }
    }

    /**
     * click event
     */

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                // At least one person must be picked before the screen can confirm.
                if (checkedPersons.isEmpty()) {
                    ToastUtil.show(baseContext, R.string.person_please_choose_one_less)
                    return
                }
                val intent = Intent()
                // The whole map is returned in the same form that initData reads from "data", so a
                // caller can pass it back to restore the selection.
                intent.putExtra("data", checkedPersons)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
