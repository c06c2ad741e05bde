/*
 * Represents one editable row of a monthly plan report: a chosen sub-project, amount fields and a
 * unit, plus plain fields holding the plan's ids, month and project item number. Rows live in
 * mParentLayout, which callers must set for the +/- button to act. A "+" row appends new "-" rows
 * that copy its month, plan id and organ id, and a "-" row removes itself. Data enters through
 * setAllData or setChildProject and leaves through getReportData, which returns null for an
 * incomplete row.
 */
package com.zenvevel.log.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zenvevel.common.util.defaultValue
import com.zenvevel.log.R
import com.zenvevel.log.entity.MonthPlanDetail
import com.zenvevel.log.entity.UploadMonthPlanDetail
import com.zenvevel.log.mvp.ui.activity.LogMonthActivity
import kotlinx.android.synthetic.main.log_view_report_month_data.view.*

class ViewLogMonthData : LinearLayout, View.OnClickListener {

    // The value 1 makes the row's button add rows, and any other value makes it remove this row.
    // onClick reads this value, so it takes effect even when deleteTv is missing.
    private var imgType = 1

    var project_build_type = 0
    var project_item_part_type = 0
    // getReportData copies these ids, the month and the item number unchanged into
    // UploadMonthPlanDetail. The "+" button also copies the month, plan id and organ id into each
    // new row.
    var rate_month_plan_detail_organ_id_union = 0
    var rate_month_plan_detail_plan_id_union = 0
    var rate_month_plan_detail_project_build_id_union = 0
    // These four are filled only by setAllData and are not read in this class.
    var project_item_part_sub = ""
    var project_item_part = ""
    var project_item = ""
    var project_item_sub = ""
    var rate_month_plan_detail_project_item_number = ""
    var rate_month_plan_detail_month = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // The two shorter constructors delegate here, so inflation and listener setup run once on
    // every construction path.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    fun setImgType(imgType: Int) {
        this.imgType = imgType
        if (deleteTv != null) {
            if (imgType == 1) {
                deleteTv.text = "+"
                deleteTv.background = resources.getDrawable(R.drawable.log_shape_blue_bottom_radius)
            } else {
                deleteTv.text = "-"
                deleteTv.background = resources.getDrawable(R.drawable.log_shape_gray_bottom_radius)
            }
        }
    }

    private fun initView(context: Context) {
        // Inflating into this row makes the synthetic properties (deleteTv, countLl and the
        // others) resolve to this row's own children, so it must come before the listeners are
        // attached.
        View.inflate(context, R.layout.log_view_report_month_data, this)
        deleteTv.setOnClickListener(this)
        childProjectTv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.deleteTv -> {
                // If mParentLayout was never set, both branches do nothing because of the safe
                // calls.
                if (imgType != 1) {
                    mParentLayout?.removeView(this@ViewLogMonthData)
                } else {
                    // Adds a new removable row below, carrying over this row's plan context
                    val mView = ViewLogMonthData(context).apply {
                        mParentLayout = this@ViewLogMonthData.mParentLayout
                        rate_month_plan_detail_month = this@ViewLogMonthData.rate_month_plan_detail_month
                        rate_month_plan_detail_plan_id_union = this@ViewLogMonthData.rate_month_plan_detail_plan_id_union
                        rate_month_plan_detail_organ_id_union = this@ViewLogMonthData.rate_month_plan_detail_organ_id_union
                        setImgType(2)
                        // The cast throws ClassCastException unless the row was created with a
                        // LogMonthActivity context.
                        logMonthCallBack = context as LogMonthActivity
                        // The 35 margin is in pixels.
                        this.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                            topMargin = 35
                        }
                    }
                    mParentLayout?.addView(mView)
                }
            }
            R.id.childProjectTv -> {
                logMonthCallBack?.onChildProjectClick()
            }
        }

    }

    // onClick forwards taps on childProjectTv here; the callback receives no argument saying which
    // row was tapped.
    interface LogMonthCallBack {
        fun onChildProjectClick()
    }

    var mParentLayout: LinearLayout? = null
    var logMonthCallBack: LogMonthCallBack? = null


    fun getReportData(): UploadMonthPlanDetail? {
        // A row counts as incomplete if the visible count field is empty, if both culvert fields
        // are empty while culvertLl is visible, or if no child project is shown.
        if (countLl.visibility == View.VISIBLE && countNumberEt.text.isEmpty()) {
            return null
        }
        if (culvertLl.visibility == View.VISIBLE && (cutCountNumberEt.text.isEmpty()&&fillCountNumberEt.text.isEmpty())) {
            return null
        }
        if (childProjectTv.text.isEmpty()) {
            return null
        }
        // When countLl is visible it wins. Otherwise, with culvertLl visible, cut "3" and fill ""
        // give num 0.0 and an extension value of 3.0. When neither group is visible, num defaults
        // to 1.0. Non-numeric count text such as "abc" also becomes 1.0.
        var num = if (countLl.visibility == View.VISIBLE) countNumberEt.text.toString().toDoubleOrNull() ?: 1.0 else (if (culvertLl.visibility == View.VISIBLE) fillCountNumberEt.text.toString().toDoubleOrNull()
                ?: 0.0 else 1.0)

         // The arguments follow UploadMonthPlanDetail's constructor order; the eighth is the cut
         // amount, and it is 0.0 whenever culvertLl is hidden.
         return UploadMonthPlanDetail(
                rate_month_plan_detail_month,
                num,
                rate_month_plan_detail_organ_id_union,
                rate_month_plan_detail_plan_id_union,
                rate_month_plan_detail_project_build_id_union,
                rate_month_plan_detail_project_item_number,
                countUnitEt.text.toString(),
                (if (culvertLl.visibility == View.VISIBLE) cutCountNumberEt.text.toString().toDoubleOrNull() ?: 0.0 else 0.0),
                ""
        )

    }


    // A null projectItemNumber is stored as "", so getReportData never sends null for it.
    fun setChildProject(projectItemNumber: String?, project_item_unit: String?, projectBuildIdUnion: Int, projectItem: String?, project_build_type: Int, projectItemPartType: Int) {
        childProjectTv.text = projectItem
        countUnitEt.setText(defaultValue(project_item_unit, ""))
        this.rate_month_plan_detail_project_item_number = projectItemNumber ?: ""
        this.rate_month_plan_detail_project_build_id_union = projectBuildIdUnion
        this.project_build_type = project_build_type
        this.project_item_part_type = projectItemPartType
        initLl()
    }

    fun setAllData(item: MonthPlanDetail) {
        rate_month_plan_detail_project_item_number = item.rate_month_plan_detail_project_item_number
        rate_month_plan_detail_project_build_id_union = item.rate_month_plan_detail_project_build_id_union
        rate_month_plan_detail_plan_id_union = item.rate_month_plan_detail_plan_id_union
        rate_month_plan_detail_organ_id_union = item.rate_month_plan_detail_organ_id_union
        rate_month_plan_detail_month = item.rate_month_plan_detail_month
        childProjectTv.text = item.getShowName2()
        countNumberEt.setText(item.rate_month_plan_detail_num.toString())
        countUnitEt.text = item.rate_month_plan_detail_unit
        cutCountNumberEt.setText(item.rate_month_plan_detail_ext_num.toString())
        // rate_month_plan_detail_num fills both countNumberEt and fillCountNumberEt, so whichever
        // group is visible shows the amount that getReportData reads back as num.
        fillCountNumberEt.setText(item.rate_month_plan_detail_num.toString())
        project_build_type = item.project_build_type
        project_item_part_type = item.project_item_part_type
        initLl()
        project_item_part_sub = item.project_item_part_sub
        project_item_part = item.project_item_part
        project_item = item.project_item
        project_item_sub = item.project_item_sub

    }

    private fun initLl() {
    }

}
