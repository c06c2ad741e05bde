/*
 * Provides one entry row of a daily progress report: an inflated layout with fields for
 * sub-project, workers, supervisor, date, quantities and notes, plus a +/- button. A row is either
 * filled from a saved DailyProgressDetail through setAllData or started empty, and setChildProject
 * stores the chosen sub-project with its ids. A row with imgType 1 appends new rows to
 * mParentLayout, passing on its daily id, organ id and day; any other row removes itself.
 * getReportData reads the fields back into an UploadDailyProgressDetail, or returns null when
 * required fields are blank.
 */
package com.zenvevel.log.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.log.R
import com.zenvevel.log.entity.DailyProgressDetail
import com.zenvevel.log.entity.UploadDailyProgressDetail
import com.zenvevel.log.mvp.ui.activity.LogDayActivity
import kotlinx.android.synthetic.main.log_view_report_day_data.view.*

/**
 * 日报进度明细录入视图
 */

class ViewLogDayData constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    // Container holding this row; adding and removing rows both go through it, so while it is null
    // the +/- button does nothing.
    var mParentLayout: LinearLayout? = null
    // Sent as the userId of the upload, and copied into each row added from this one, as is the
    // organ id below.
    var rate_daily_progress_detail_daily_id_union = 0
    var rate_daily_progress_detail_organ_id_union = 0
    // Set only by setChildProject or setAllData, so it stays 0 until a sub-project is chosen or
    // loaded.
    var rate_daily_progress_detail_project_build_id_union = 0

    //Daily层级
    var project_item_part_sub: String = ""
    var project_item_part: String = ""
    var project_item: String = ""
    var project_item_sub: String = ""


    override fun onClick(view: View) {
        when (view.id) {
            R.id.childProjectTv -> {
                //选择子工程类别
                if (logDayCallBack != null) {
                    logDayCallBack!!.onChildProjectClick()
                }
            }
            R.id.deleteTv -> {
                // A removable row takes itself out of the parent; only the adding row builds a
                // sibling.
                if (imgType != 1) {
                    if (mParentLayout != null)
                        mParentLayout!!.removeView(this)
                } else {
                    val mViewReportDayData = ViewLogDayData(context)
                    mViewReportDayData.mParentLayout = mParentLayout
                    mViewReportDayData.setImgType(2)
                    // The new row reports sub-project clicks to the activity, so this branch
                    // requires the view's context to be a LogDayActivity.
                    mViewReportDayData.logDayCallBack = context as LogDayActivity
                    mViewReportDayData.rate_daily_progress_detail_organ_id_union = rate_daily_progress_detail_organ_id_union
                    mViewReportDayData.rate_daily_progress_detail_daily_id_union = rate_daily_progress_detail_daily_id_union
                    // The new row starts with this row's stored day, not with a date picked later
                    // in workTimeTv.
                    mViewReportDayData.setTime(rate_daily_progress_detail_day)

                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The margin is in pixels, not dp.
                    lp.topMargin = 35
                    mViewReportDayData.layoutParams = lp
                    if (mParentLayout != null)
                        mParentLayout!!.addView(mViewReportDayData)
                }
            }
            R.id.workTimeTv -> {//选择施工日期
                // Only the shown text changes; rate_daily_progress_detail_day keeps its earlier
                // value, so the upload can carry a workTime that differs from its day_index.
                DialogUtil.showDatePickerDialog(context, DatePickerDialog.OnDateSelectedListener { dates, dateDesc, date ->
                    workTimeTv.text = date
                })
            }
        }
    }

    var project_item_part_type = 0
    var project_build_type = 0
    var logDayCallBack: LogDayCallBack? = null
    var rate_daily_progress_detail_project_item_number = ""
    var rate_daily_progress_detail_day: String = ""

    fun getReportData(): UploadDailyProgressDetail? {
        // A visible count section needs a number, while the culvert section returns null only when
        // both the cut and the fill inputs are empty.
        if (countLl.visibility == View.VISIBLE && countNumberEt.text.isEmpty()) return null
        if (culvertLl.visibility == View.VISIBLE && cutCountNumberEt.text.isEmpty() && fillCountNumberEt.text.isEmpty()) return null
        if (childProjectTv.text.isEmpty() || workPeopleTv.text.isEmpty() || supervisorPeopleTv.text.isEmpty() || workTimeTv.text.isEmpty()) return null
            // Count rules: the count section parses its input and falls back to 1.0 when the text
            // isn't numeric (e.g. "abc" gives 1.0); the culvert section uses only the fill input
            // and falls back to 0.0, so cut "5" with fill blank gives 0.0; with neither section
            // visible the count stays 1.0.
            var count = 1.0
            if (countLl.visibility == View.VISIBLE) {
                count = countNumberEt.text.toString().toDoubleOrNull() ?: 1.0
            } else if (culvertLl.visibility == View.VISIBLE) {
                count = fillCountNumberEt.text.toString().toDoubleOrNull() ?: 0.0
            }
            val countUnit = countUnitEt.text.toString()
            val workPeopleNumber = workPeopleTv.text.toString()

            val userId = rate_daily_progress_detail_daily_id_union
            val workTime = workTimeTv.text.toString()

            val numberNew = 0.0

            val day_index = rate_daily_progress_detail_day
            val master_project_id = rate_daily_progress_detail_organ_id_union
            val project_item_numberNew = rate_daily_progress_detail_project_build_id_union
            val project_item_number = rate_daily_progress_detail_project_item_number
            //主管领导名字

            val leaderPeopleNumber = supervisorPeopleTv.text.toString()
            val detailSort = ""
            val detailOther = workOtherTv.text.toString().defaultValue("")
            val detailQuantities = workCLQKTv.text.toString().defaultValue("")
            val detailProblem = workQuestionTv.text.toString().defaultValue("")
            // Arguments are positional, so their order must match the UploadDailyProgressDetail
            // constructor exactly.
            return UploadDailyProgressDetail(workPeopleNumber, userId, workTime, day_index, count, master_project_id,
                    project_item_numberNew, project_item_number, leaderPeopleNumber, countUnit, numberNew, detailSort, detailOther, detailQuantities, detailProblem)

    }

    // Delegates with null attributes, so the primary constructor's default defStyleAttr of 0
    // applies.
    constructor(context: Context) : this(context, null)

    init {
        // Inflates the layout into this LinearLayout and wires the click listeners, so the child
        // views exist before any setter runs.
        initView(context)
    }

    /**
     * 1--新建 2--删除
     */
    private var imgType = 1
    // Type 1 shows a blue "+" that adds rows; any other value shows a gray "-" that removes this
    // row. A new row has type 1 until this is called.
    fun setImgType(imgType: Int) {
        this.imgType = imgType
        if (null != this.findViewById<TextView>(R.id.deleteTv)) {
            if (imgType == 1) {
                deleteTv.text = ("+")
                deleteTv.background = resources.getDrawable(R.drawable.log_shape_blue_bottom_radius)
            } else {
                deleteTv.text = ("-")
                deleteTv.background = resources.getDrawable(R.drawable.log_shape_gray_bottom_radius)
            }
        }
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.log_view_report_day_data, this)
        findViewById<TextView>(R.id.deleteTv).setOnClickListener(this)
        findViewById<TextView>(R.id.childProjectTv).setOnClickListener(this)
        findViewById<TextView>(R.id.workTimeTv).setOnClickListener(this)
    }

    fun setTime(time:String){
        // Stores the day as the upload's day_index and also shows it as the work date.
        rate_daily_progress_detail_day=time
        workTimeTv.text=rate_daily_progress_detail_day
    }

    @SuppressWarnings("all")
    fun setChildProject(projectItemNumber: String?, project_item_unit: String?, projectBuildIdUnion: Int, projectItem: String?, project_build_type: Int, projectItemPartType: Int) {
        childProjectTv.text = projectItem
        countUnitEt.text = project_item_unit.defaultValue("")
        this.rate_daily_progress_detail_project_item_number = projectItemNumber?:""
        this.rate_daily_progress_detail_project_build_id_union = projectBuildIdUnion
        this.project_build_type = project_build_type
        this.project_item_part_type = projectItemPartType
        initLl()
    }


    // Implemented by the host so that a click on childProjectTv can be handled outside the row.
    interface LogDayCallBack {
        fun onChildProjectClick()
    }


    private fun initLl() {
    }

    // Loads a saved detail into the row without changing imgType.
    fun setAllData(item: DailyProgressDetail) {
        val i = item
        this.rate_daily_progress_detail_project_item_number = i.rate_daily_progress_detail_project_item_number
        this.rate_daily_progress_detail_project_build_id_union = i.rate_daily_progress_detail_project_build_id_union
        this.rate_daily_progress_detail_daily_id_union =i.rate_daily_progress_detail_daily_id_union
        this.rate_daily_progress_detail_organ_id_union = i.rate_daily_progress_detail_organ_id_union
        this.rate_daily_progress_detail_day = i.rate_daily_progress_detail_day
        childProjectTv.text = i.getShowName2()
        workPeopleTv.setText(i.rate_daily_progress_detail_construction)
        // The work date comes from the detail's date field, while the stored day comes from its
        // day field.
        workTimeTv.text = i.rate_daily_progress_detail_date
        countNumberEt.setText(i.rate_daily_progress_detail_num.toString())
        supervisorPeopleTv.setText(i.rate_daily_progress_detail_supervision)
        workQuestionTv.setText(i.rate_daily_progress_problem.defaultValue(""))
        workCLQKTv.setText(i.rate_daily_progress_deal.defaultValue(""))
        workOtherTv.setText(i.rate_daily_progress_remark.defaultValue(""))
        countUnitEt.text = i.rate_daily_progress_detail_unit
        this.project_build_type = i.project_build_type
        this.project_item_part_type = i.project_item_part_type

        cutCountNumberEt.setText(i.rate_daily_progress_detail_ext_num.toString())
        // The saved count fills both the plain count input and the culvert fill input, and the
        // extra count goes to the cut input, so either section shows the value when read back.
        fillCountNumberEt.setText(i.rate_daily_progress_detail_num.toString())
        initLl()

        this.project_item_part_sub = i.project_item_part_sub
        this.project_item_part = i.project_item_part
        this.project_item = i.project_item
        this.project_item_sub = i.project_item_sub

    }
}
