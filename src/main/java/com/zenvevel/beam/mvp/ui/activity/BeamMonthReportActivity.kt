/*
 * Lets the user fill in or edit a monthly progress report for a beam field. Report rows of type
 * ViewBeamReportMouthData are stacked in the addLl layout, filled from an optional BeamMonthlyPlan
 * passed as the "data" extra, and collected into an UploadBeamMonthPlanBody that is handed to the
 * presenter. The presenter calls back setBeamFieldData and setBridgeNumberList, and the rows call
 * back queryBridge and queryBridgeNumber. Those two methods remember the calling row, so a bridge
 * picked in BeamBridgeSelectActivity or a number picked in a dialog lands in that row. The chosen
 * field's id and organ id live in two public fields that the field picker's listener also writes.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamMonthReportComponent
import com.zenvevel.beam.di.module.BeamMonthReportModule
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.entity.BeamMonthlyPlan
import com.zenvevel.beam.entity.BridgeProject
import com.zenvevel.beam.entity.ProjectInfoBridgeComponentGroupE
import com.zenvevel.beam.entity.UploadBeamMonthPlanBody
import com.zenvevel.beam.entity.UploadBeamMonthPlanInfoBody
import com.zenvevel.beam.mvp.contract.BeamMonthReportContract
import com.zenvevel.beam.mvp.presenter.BeamMonthReportPresenter
import com.zenvevel.beam.mvp.ui.widget.ViewBeamReportMouthData
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import java.text.SimpleDateFormat
import java.util.Locale

class BeamMonthReportActivity : IBaseActivity<BeamMonthReportPresenter>(),
    BeamMonthReportContract.View {

    /**
     * Plan being edited, or null when a new report is created; it is read only once, in
     * setEditData.
     */
    private var data: BeamMonthlyPlan? = null

    /**
     * Id of the plan being edited; it stays 0 for a new report, and a non-zero value makes
     * sendData pass true as commit's second argument.
     */
    private var wisdom_beam_monthly_plan_id = 0

    /**
     * Id of the chosen beam field, set from the edited plan, from the first field the presenter
     * returns, or from the field picker.
     */
    var monthly_plan_beam_field_union = 0

    /**
     * Organ id of the chosen beam field, set the same three ways; while it is 0, queryBridge
     * refuses to open the bridge picker.
     */
    var monthly_plan_organ_id_union = 0

    /**
     * Names shown in the field picker, kept in the same order as beamFieldList and rebuilt on each
     * setBeamFieldData.
     */
    val beamFieldNameList = arrayListOf<String>()

    var beamFieldList: List<BeamField>? = null

    /**
     * Time of the last accepted submit tap, used to ignore any tap that comes within 2000 ms of
     * it.
     */
    private var clickTime = 0L

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBeamMonthReportComponent
            .builder()
            .appComponent(appComponent)
            .beamMonthReportModule(
                BeamMonthReportModule(
                    this
                )
            )
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.beam_activity_month_report
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)

        setTitle(R.string.beam_month_progress_report)

        // The first row is always created here, before setEditData, which relies on child 0
        // existing and only adds rows 2 and up.
        addView(1)

        if (intent.hasExtra("data")) {
            data = intent.getSerializableExtra("data") as BeamMonthlyPlan?
            if (data != null) {
                setTitle(R.string.beam_month_progress_report_modify)
            }
        }

        setEditData()
        //选择(预览选择框)
        findViewById<RelativeLayout>(R.id.chooseBtn).apply {
            setOnClickListener(BeamMonthReportChooseClickListener(this@BeamMonthReportActivity))
        }

        // Beam fields are fetched only when no field name was filled in from the edited plan.
        if (findViewById<TextView>(R.id.projectName).text.isBlank()) {
            mPresenter?.queryWisdomBeamBeamField()
        }

        findViewById<TextView>(R.id.tvRight).apply {
            setOnClickListener {
                // Example: taps at 0 ms and 1500 ms send once, and a third tap at 2100 ms sends
                // again.
                if (System.currentTimeMillis() - clickTime >= 2000) {
                    clickTime = System.currentTimeMillis()
                    sendData()
                }
            }
        }
    }

    private fun setEditData() {
        data?.apply {
            findViewById<TextView>(R.id.projectName).apply {
                text = beam_field_name
            }
            findViewById<EditText>(R.id.roadReportRemark).apply {
                setText(monthly_plan_remark)
            }
            // Copies the plan's ids into the activity so that sendData and queryBridge work with
            // the edited plan's field and plan id.
            this@BeamMonthReportActivity.wisdom_beam_monthly_plan_id = data!!.wisdom_beam_monthly_plan_id
            this@BeamMonthReportActivity.monthly_plan_beam_field_union = data!!.monthly_plan_beam_field_union
            this@BeamMonthReportActivity.monthly_plan_organ_id_union = data!!.monthly_plan_organ_id_union

            val planInfoList = this.plan_info
            // This return leaves setEditData entirely, so the single default row stays as it is.
            if (planInfoList == null || planInfoList.isEmpty()) return
            val listSize = planInfoList.size
            if (listSize > 1) {
                // Example: three plan entries add rows typed 2 and 3; entry i is then written into
                // child i, so the child order must match the list order.
                for (i in 2..listSize) addView(i)
            }

            if (listSize > 0) {
                var i = 0
                planInfoList.forEach {
                    findViewById<LinearLayout>(R.id.addLl).getChildAt(i).apply {
                        (this as ViewBeamReportMouthData).setAllData(it)
                    }
                    i++
                }
            }
        }

    }

    /**
     * An empty result only shows a hint and leaves beamFieldList and the ids unchanged; otherwise
     * the first field becomes the default selection.
     */
    override fun setBeamFieldData(list: List<BeamField>) {
        if (list.isEmpty()) {
            findViewById<TextView>(R.id.projectName).setHint(R.string.beam_report_tip)
            return
        }
        beamFieldList = list

        beamFieldNameList.clear()
        for (beam_field in list) {
            beamFieldNameList.add(beam_field.beam_field_name)
        }
        findViewById<TextView>(R.id.projectName).apply {
            text = list[0].beam_field_name
        }
        monthly_plan_beam_field_union = list[0].beam_field_id

        monthly_plan_organ_id_union = list[0].beam_field_organ_id_union
    }

    /**
     * Appends one row to addLl; imgType 1 marks the first row, and every later row gets a 35 pixel
     * top margin.
     */
    fun addView(imgType: Int) {
        val viewBeamReportMouthData = ViewBeamReportMouthData(this).apply {
            setParentLayout(this@BeamMonthReportActivity.findViewById<LinearLayout>(R.id.addLl))
            setImgType(imgType)

            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                if (imgType != 1) topMargin = 35
            }
        }

        findViewById<LinearLayout>(R.id.addLl).addView(viewBeamReportMouthData)
    }

    /**
     * Builds the upload from every row and skips any row whose getResult returns null; it stops
     * with a message when no field name is shown or when no row gives a result.
     */
    private fun sendData() {
        if (findViewById<TextView>(R.id.projectName).text.isBlank()) {
            showMessage("请选择梁场")
            return
        }
        val content = findViewById<EditText>(R.id.roadReportRemark).text.toString()
        val uploadBeamMonthPlanInfoList = arrayListOf<UploadBeamMonthPlanInfoBody>()

        val childCount = findViewById<LinearLayout>(R.id.addLl).childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                (findViewById<LinearLayout>(R.id.addLl).getChildAt(i) as ViewBeamReportMouthData).getResult()?.apply {
                    uploadBeamMonthPlanInfoList.add(this)
                }
            }
        }

        if (uploadBeamMonthPlanInfoList.isEmpty()) {
            showMessage("请完善信息")
            return
        }

        // The month is formatted as yyyy-MM from the "time" extra, which defaults to the current
        // time in seconds.
        val body = UploadBeamMonthPlanBody(
            DataHelper.getIntergerSF(this, "accountId"),
            monthly_plan_beam_field_union,
            TimeUtil.longToStr(
                intent.getLongExtra("time", System.currentTimeMillis() / 1000),
                SimpleDateFormat("yyyy-MM", Locale.CHINA)
            ),
            monthly_plan_organ_id_union,
            content,
            uploadBeamMonthPlanInfoList,
            wisdom_beam_monthly_plan_id
        )

        mPresenter?.commit(body, wisdom_beam_monthly_plan_id != 0)

    }

    /**
     * Row that started the latest bridge or number lookup. onActivityResult and
     * setBridgeNumberList write into it, so queryBridge or queryBridgeNumber must run first, or
     * Kotlin throws on the uninitialized lateinit.
     */
    lateinit var viewBeamReportMouthData: ViewBeamReportMouthData

    fun queryBridge(viewBeamReportMouthData: ViewBeamReportMouthData) {
        // The row is stored before the organ id check, so even a refused request changes the
        // target row.
        this.viewBeamReportMouthData = viewBeamReportMouthData

        if (monthly_plan_organ_id_union == 0) {
            showMessage("请选择梁场")
            return
        }

        // Request code 10086 is what onActivityResult matches in order to route the chosen
        // BridgeProject back to the stored row.
        startActivityForResult(Intent(this, BeamBridgeSelectActivity::class.java).apply {
            putExtra("organ_id_union", monthly_plan_organ_id_union)
        }, 10086)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            data?.apply {
                this.getParcelableExtra<BridgeProject>("data")?.apply {
                    viewBeamReportMouthData.setBridgeInfo(this)
                }
            }
        }
    }

    fun queryBridgeNumber(viewBeamReportMouthData: ViewBeamReportMouthData, bridge_project_id: Int) {
        this.viewBeamReportMouthData = viewBeamReportMouthData

        mPresenter?.queryBridgeNumber(bridge_project_id)
    }

    /**
     * Only the first group's component_list is used. Numbers already held by any row for the same
     * bridge project are left out of the picker, including the calling row's own current number.
     */
    override fun setBridgeNumberList(
        list: List<ProjectInfoBridgeComponentGroupE>,
        bridge_project_id: Int
    ) {
        if(list.isEmpty()){
            showMessage("暂无数据")
            return
        }

        val component_list = list[0].component_list

        if(component_list == null || component_list.isEmpty()){
            showMessage("暂无数据")
            return
        }

        val component_num_list = arrayListOf<String>()

        for (bean in component_list) {
            //筛选一下重复的
            val childCount = findViewById<LinearLayout>(R.id.addLl).childCount
            var self = false

            for (i in 0 until childCount) {
                findViewById<LinearLayout>(R.id.addLl).getChildAt(i).apply {
                    val viewBeamReportMouthData = this as ViewBeamReportMouthData
                    viewBeamReportMouthData.apply {
                        // Example: if a row holds project 5 number A1 and the list has A1 and A2
                        // for project 5, only A2 is offered.
                        if (this.bridgeProjectId == bridge_project_id && this.bridge_component_num == bean.bridge_component_num) {
                            self = true
                            return@apply
                        }
                    }
                }
                if (self) break
            }
            if (!self) component_num_list.add(bean.bridge_component_num)
        }

        DialogUtil.showSinglePickDialog(
            this@BeamMonthReportActivity,
            "选择梁片编号",
            component_num_list,
            object : DialogUtil.OnItemSelectedListener {
                override fun onItemSelected(selStr: String, position: Int) {
                    // Finds the picked number by string and fills the first matching component
                    // into the stored row.
                    for (bean in list[0].component_list) {
                        if(bean.bridge_component_num == selStr){
                            viewBeamReportMouthData.setBridgeNumberInfo(bean)
                            return
                        }
                    }
                }
            }
        )


    }


}
