/*
 * Represents one editable row of a monthly beam plan inside a parent LinearLayout. The row holds
 * bridge, component number, beam type and length, plus the ids needed to build an upload body. The
 * row whose imgType is 1 shows "+" and appends new rows to the parent, and every other row shows
 * "-" and removes itself. Bridge and component picking is handed to the hosting
 * BeamMonthReportActivity. setAllData fills a row from an existing PlanInfo, setBridgeInfo and
 * setBridgeNumberInfo fill it from picked items, and getResult turns it into an
 * UploadBeamMonthPlanInfoBody.
 */
package com.zenvevel.beam.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.zenvevel.beam.R
import com.zenvevel.beam.entity.BridgeProject
import com.zenvevel.beam.entity.Component
import com.zenvevel.beam.entity.PlanInfo
import com.zenvevel.beam.entity.UploadBeamMonthPlanInfoBody
import com.zenvevel.beam.mvp.ui.activity.BeamMonthReportActivity
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import kotlinx.android.synthetic.main.beam_view_report_mouth_data.view.*

class ViewBeamReportMouthData @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {


    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // The layout is inflated before the listeners are attached, because the synthetic view
        // references resolve against this view's children.
        View.inflate(context, R.layout.beam_view_report_mouth_data, this)
        deleteTv.setOnClickListener(this)
        typeTv.setOnClickListener(this)
        bridgeEt.setOnClickListener(this)
        beamNoEt.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.deleteTv -> {
                if (imgType != 1) {
                    //删除自己
                    mParentLayout.removeView(this)
                } else {
                    //添加
                    val view = ViewBeamReportMouthData(context)
                    // setParentLayout must run on every row before any click, since mParentLayout
                    // is lateinit and is read on each add or delete.
                    view.setParentLayout(mParentLayout)
                    // The parent already holds at least this row, so childCount + 1 is at least 2
                    // and the new row shows the minus button.
                    view.setImgType(mParentLayout.childCount + 1)
                    val layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    // The 35 is applied as raw pixels.
                    layoutParams.topMargin = 35
                    view.layoutParams = layoutParams
                    mParentLayout.addView(view)
                }
            }
            R.id.typeTv -> {
                val arr = resources.getStringArray(R.array.beam_type_array)
                DialogUtil.showSinglePickDialog(context, "请选择梁片类型", arr.toList(), object : DialogUtil.OnItemSelectedListener {
                    override fun onItemSelected(selStr: String, position: Int) {
                        typeTv.text = selStr
                    }
                })
            }
            R.id.bridgeEt -> {
                // The view's context must be a BeamMonthReportActivity, and this row is passed
                // along with the request.
                val activity = context as BeamMonthReportActivity
                activity.queryBridge(this)
            }
            R.id.beamNoEt -> {
                // Component numbers are queried per bridge, so this is blocked with a toast until
                // a bridge id is set.
                if (bridgeProjectId == 0) {
                    ToastUtil.show(context, "请选择桥梁")
                    return
                }
                val activity = context as BeamMonthReportActivity
                activity.queryBridgeNumber(this, bridgeProjectId)
            }
        }


    }

    // These ids come from setAllData or setBridgeInfo and go into the upload body, and 0 means
    // none has been set.
    private var monthly_plan_id_union = 0
    private lateinit var mParentLayout: LinearLayout
    private var wisdom_beam_monthly_plan_info_id = 0
    private var unit_id_union = 0
    var bridgeProjectId = 0
    private var imgType = 1 //1加号 其他减号
    var bridge_component_num = ""
    private var monthly_plan_item_number: String = ""

    fun setParentLayout(mParentLayout: LinearLayout) {
        this.mParentLayout = mParentLayout
    }

    fun setImgType(imgType: Int) {
        this.imgType = imgType
        // Guards the synthetic lookup of deleteTv, because this can be called on a row that was
        // just constructed.
        if (deleteTv != null) {
            if (imgType == 1) {
                deleteTv.text = "+"
                deleteTv.background =
                    resources.getDrawable(R.drawable.beam_shape_blue_bottom_radius)
            } else {
                deleteTv.text = "-"
                deleteTv.background =
                    resources.getDrawable(R.drawable.beam_shape_gray_bottom_radius)
            }

        }
    }

    // Returns null when any of the four visible fields is empty, so callers can treat null as an
    // incomplete row.
    fun getResult(): UploadBeamMonthPlanInfoBody? {
        if (bridgeEt.text.isEmpty()) {
            return null
        }
        if (beamNoEt.text.isEmpty()) {
            return null
        }
        if (typeTv.text.isEmpty()) {
            return null
        }
        if (lengthEt.text.isEmpty()) {
            return null
        }


        // A length that does not parse becomes 0.0. The seventh argument is 1 when
        // wisdom_beam_monthly_plan_info_id is 0, and 2 otherwise. For example, a row loaded by
        // setAllData with id 12 sends 2.
        return UploadBeamMonthPlanInfoBody(
            monthly_plan_id_union,
            lengthEt.text.toString().toDoubleOrNull() ?: 0.0,
            bridgeEt.text.toString(),
            beamNoEt.text.toString(),
            typeTv.text.toString(),
            wisdom_beam_monthly_plan_info_id,
            if (wisdom_beam_monthly_plan_info_id == 0) 1 else 2,
            unit_id_union,
            bridgeProjectId,
            monthly_plan_item_number
        )
    }

    // Loads an existing plan entry. bridge_component_num takes the serial, the same text shown in
    // beamNoEt.
    fun setAllData(planInfo: PlanInfo) {
        monthly_plan_id_union = planInfo.monthly_plan_id_union
        wisdom_beam_monthly_plan_info_id = planInfo.wisdom_beam_monthly_plan_info_id
        lengthEt.setText("${planInfo.monthly_plan_info_length}")
        bridgeEt.text = planInfo.monthly_plan_info_name
        beamNoEt.text = planInfo.monthly_plan_info_serial
        typeTv.text = planInfo.monthly_plan_info_type
        unit_id_union = planInfo.monthly_plan_unit_id_union
        bridgeProjectId = planInfo.monthly_plan_project_id_union
        bridge_component_num = planInfo.monthly_plan_info_serial
        monthly_plan_item_number = planInfo.monthly_plan_item_number
    }

    fun setBridgeInfo(bridgeProject: BridgeProject) {
        // The shown component number is cleared because it was picked for the previous bridge.
        // bridge_component_num and monthly_plan_item_number keep their old values until
        // setBridgeNumberInfo runs.
        beamNoEt.text = ""
        bridgeEt.text = bridgeProject.bridge_project_name
        bridgeProjectId = bridgeProject.bridge_project_id
        unit_id_union = bridgeProject.bridge_project_bridge_unit_id_union
    }

    // Keeps the shown number, bridge_component_num and the item number sent in the upload body in
    // step.
    fun setBridgeNumberInfo(component: Component) {
        beamNoEt.text = component.bridge_component_num
        bridge_component_num = component.bridge_component_num
        monthly_plan_item_number = component.bridge_item_number
    }
}
