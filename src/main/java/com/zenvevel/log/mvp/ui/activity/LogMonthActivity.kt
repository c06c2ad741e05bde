/*
 * Screen for filling in and submitting a monthly progress plan, where each plan detail is one
 * ViewLogMonthData row stacked inside addLl. When a "data" extra is present, the section and rows
 * are pre-filled and the section can no longer change; otherwise the presenter loads the sections
 * for the picker. Child projects are chosen on another screen opened with request code 10086, and
 * the list it returns is merged into the existing rows. Submitting gathers each row's
 * getReportData result and uploads it through the presenter, and reportSuccess then finishes with
 * RESULT_OK.
 */
package com.zenvevel.log.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerLogMonthComponent
import com.zenvevel.log.di.module.LogMonthModule
import com.zenvevel.log.entity.Organ
import com.zenvevel.log.entity.ProgressRateRateMonthPlan
import com.zenvevel.log.entity.UploadMonthPlanDetail
import com.zenvevel.log.entity.UploadProgressRateRateMonthPlan
import com.zenvevel.log.mvp.contract.LogMonthContract
import com.zenvevel.log.mvp.presenter.LogMonthPresenter
import com.zenvevel.log.mvp.ui.widget.ViewLogMonthData
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.log_activity_month.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class LogMonthActivity : IBaseActivity<LogMonthPresenter>(), LogMonthContract.View, View.OnClickListener, ViewLogMonthData.LogMonthCallBack {
    /**
     * Time of the last accepted submit tap, used to ignore repeat taps within 2000 ms.
     */
    private var clickTime = 0L
    private var data: ProgressRateRateMonthPlan? = null
    private var organId = 0 //标段id
    private var organList: List<Organ>? = null //标段列表
    private var organStrList: MutableList<String> = mutableListOf()
    private var time = ""
    private var rate_month_plan_id = 0 //计划上报id
    /**
     * Reused buffer that is cleared and refilled on every getPartialChildList call, so each call
     * hands out the same list instance.
     */
    private val tempArrayList = arrayListOf<PartialChildE>()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLogMonthComponent
                .builder()
                .appComponent(appComponent)
                .logMonthModule(LogMonthModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.log_activity_month

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.log_month_progress_report)
        // One row always exists before edit data is read, so setEditData only adds rows 2 to size.
        addView(1)
        if (intent.hasExtra("data")) {
            data = intent.getParcelableExtra<ProgressRateRateMonthPlan>("data")
        }
        time = TimeUtil.longToStr(intent.getLongExtra("time", 0), SimpleDateFormat("yyyy-MM", Locale.CHINA))
        setEditData()
        projectName.setOnClickListener(this)
        arrowImg.setOnClickListener(this)
        // Sections are only requested when no section name was pre-filled, which is the new-report
        // case.
        if (projectName.text.isBlank()) mPresenter?.querySection()
        tvRight.setOnClickListener {
            // Example: with taps at 1000 ms and 2500 ms, the second is ignored because 1500 <
            // 2000.
            if (System.currentTimeMillis() - clickTime < 2000) return@setOnClickListener
            clickTime = System.currentTimeMillis()
            sendData()
        }
    }

    /**
     * 编辑模式，回显数据
     */
    private fun setEditData() {
        if (data != null) {
            rate_month_plan_id = data!!.rate_month_plan_id
            organId = data!!.rate_month_plan_organ_id_union
            projectName.text = data!!.organ
            // With no details, the single row from initData is kept.
            if (data!!.details.isNullOrEmpty()) return
            val size = data!!.details.size
            if (size > 1) {
                // Example: 3 details add rows 2 and 3, so the three children line up by index with
                // details[0..2].
                for (i in 2..size) {
                    addView(i)
                }
            }
            if (size > 0) {
                var i = 0;
                data!!.details.forEach { any ->
                    val view = addLl.getChildAt(i) as ViewLogMonthData
                    view.setAllData(any)
                    i++
                }
            }
        }
    }

    /**
     * 新增项目
     */
    private fun addView(type: Int) {
        // Builds one row. A type of 1 marks the first row and gets no top margin; any other type
        // gets a 35 px gap.
        val data = ViewLogMonthData(this)
        data.mParentLayout = addLl
        data.logMonthCallBack = this
        data.rate_month_plan_detail_plan_id_union = rate_month_plan_id
        data.rate_month_plan_detail_month = time
        data.setImgType(type)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (type != 1) {
            lp.topMargin = 35
        }
        data.layoutParams = lp
        addLl.addView(data)
    }

    /**
     * 标段列表回调
     */
    override fun setSectionList(list: List<Organ>) {
        // An empty list only shows a tip, so organList and organStrList keep their earlier
        // contents and the picker may be empty.
        if (list.isNullOrEmpty()) {
            showMessage(getString(R.string.log_report_tip))
            return
        }
        organList = list
        organStrList.clear()
        list.forEach {
            organStrList.add(it.organ)
        }
    }

    /**
     * 选择标段回调
     */
    private fun setOrganView(organ: Organ) {
        projectName.text = organ.organ
        organId = organ.organ_id
        // Changing the section throws away every row and starts again with one blank row, which
        // the loop below stamps with the new organ id.
        addLl.removeAllViews()
        addView(1)
        for (i in 0 until addLl.childCount) {
            val view = addLl.getChildAt(i) as ViewLogMonthData
            view.rate_month_plan_detail_organ_id_union = organId
        }
    }

    /**
     * 选择标段弹窗
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.arrowImg || v?.id == R.id.projectName) {
            // In edit mode the section is fixed.
            if (data != null) {
                ToastUtil.show(baseContext, getString(R.string.log_report_tip3))
            } else {
                DialogUtil.showSinglePickDialog(this, getString(R.string.log_please_select_section), organStrList, object : DialogUtil.OnItemSelectedListener {
                    override fun onItemSelected(selStr: String, position: Int) {
                        // Maps the picked text back to an Organ by name. Picking the current
                        // section does nothing, so its rows survive.
                        for (organ in organList!!) {
                            if (organ.organ == selStr) {
                                if (organ.organ_id != organId) setOrganView(organ)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * 跳转子项目选择界面
     */
    override fun onChildProjectClick() {
        // An organId of 0 means no section has been chosen yet.
        if (organId == 0) {
            showMessage(getString(R.string.log_report_tip_2))
            return
        }
        // Sends the child items already chosen so the picker can preselect them; the result comes
        // back through onActivityResult with code 10086.
        NavigateUtil.newIntent("/personnel/PartialChoose")
                .putExtra("type", 2)
                .putExtra("planTime", time)
                .putExtra("data", getPartialChildList())
                .putExtra("id", organId)
                ?.navigation(this, 10086)
    }

    private fun getPartialChildList(): ArrayList<PartialChildE> {
        tempArrayList.clear()
        for (i in 0 until addLl.childCount) {
            val view = addLl.getChildAt(i) as ViewLogMonthData
            // Rows without an item number are blank and are left out.
            if (view.rate_month_plan_detail_project_item_number.isNotBlank()) {
                tempArrayList.add(PartialChildE(null,
                        project_build_id_union = view.rate_month_plan_detail_project_build_id_union,
                        project_item = view.project_item,
                        project_item_sub = view.project_item_sub,
                        project_item_organ_id_union = view.rate_month_plan_detail_organ_id_union,
                        project_item_number = view.rate_month_plan_detail_project_item_number,
                        project_item_part = view.project_item_part,
                        project_item_part_sub = view.project_item_part_sub))
            }
        }
        return tempArrayList
    }


    /**
     * 子项目返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<PartialChildE>("data")?.let {
                if (it.isNullOrEmpty()) return
                // Walks the rows backwards so removeView does not shift rows still to be visited.
                // A row survives only if a returned item has the same item number and build id,
                // and that item is then taken out of the returned list. Example: rows A, B with
                // returned B, C remove A, keep B, and leave C to be added.
                for (i in addLl.childCount - 1 downTo 0) {
                    val view = addLl.getChildAt(i) as ViewLogMonthData
                    var isAlive = false
                    for (index in it.size - 1 downTo 0) {
                        val any = it[index]
                        if (view.rate_month_plan_detail_project_item_number == any.project_item_number &&
                                view.rate_month_plan_detail_project_build_id_union == any.project_build_id_union) {
                            it.removeAt(index)
                            isAlive = true
                            break
                        }
                    }
                    if (!isAlive) addLl.removeView(view)
                }
                // Items still in the list had no matching row and each gets a new one.
                it.forEachIndexed { index, any ->
                    val data = ViewLogMonthData(this)
                    data.mParentLayout = addLl
                    // The type is the 1-based position the row will take.
                    data.setImgType(addLl.childCount + 1)
                    data.logMonthCallBack = this
                    data.rate_month_plan_detail_month = time

                    data.setChildProject(any.project_item_number, any.project_item_unit, any.project_build_id_union, any.getShowName(), any.project_build_type, any.project_item_part_type)
                    data.project_item_part = any.project_item_part ?: ""
                    data.project_item_part_sub = any.project_item_part_sub ?: ""
                    data.project_item = any.project_item ?: ""
                    data.project_item_sub = any.project_item_sub ?: ""
                    data.rate_month_plan_detail_plan_id_union = rate_month_plan_id
                    data.rate_month_plan_detail_organ_id_union = organId
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // The first new row gets no top margin even when older rows sit above it.
                    if (index != 0) {
                        lp.topMargin = 35
                    }
                    data.layoutParams = lp
                    addLl.addView(data)
                }
                // Whichever row ends up first is set to type 1, the value addView uses for the
                // first row.
                if (addLl.childCount > 0) (addLl.getChildAt(0) as ViewLogMonthData).setImgType(1)
            }
        }
    }

    private fun sendData() {
        // Submitting needs a chosen section.
        if (projectName.text.isBlank()) {
            ToastUtil.show(baseContext, getString(R.string.log_please_select_section))
            return
        }
        val reportList = mutableListOf<UploadMonthPlanDetail>()
        for (i in 0 until addLl.childCount) {
            val v = addLl.getChildAt(i) as ViewLogMonthData
            val report = v.getReportData()
            // Rows whose getReportData returns null are skipped; if all are skipped, the upload is
            // refused below.
            if (report != null) reportList.add(report)
        }
        if (reportList.isEmpty()) {
            ToastUtil.show(baseContext, getString(R.string.log_only_one_err))
            return
        }
        // The account id is read through DataHelper under the key "accountId".
        val data = UploadProgressRateRateMonthPlan(DataHelper.getIntergerSF(this, "accountId"), reportList, rate_month_plan_id, time, organId)
        mPresenter?.uploadProgressRateRateMonthPlan(data)
    }

    override fun reportSuccess() {
        // Reports success to the launching screen before closing.
        setResult(Activity.RESULT_OK)
        killMyself()
    }
}
