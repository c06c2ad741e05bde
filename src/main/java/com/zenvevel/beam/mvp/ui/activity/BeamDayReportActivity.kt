/*
 * Builds and submits a daily progress report for a beam field, either as a new report or as an
 * edit of the BeamDailyProgress passed in the "data" extra. initData picks the mode, fills the
 * header and rows, and in create mode asks the presenter for beam fields, whose first entry
 * setBeamFieldData applies. Each report row is a ViewBeamReportDayData child of addLl. Rows call
 * back into queryBridge, queryBridgeNumber and onTypeHistoryCallBack, and the results return
 * through onActivityResult, setBridgeNumberList and setBeamTypeHistoryData to the row saved in
 * viewBeamReportDayData. sendData checks the input, gathers the header and row results into one
 * upload body, and hands it to the presenter with the picked images.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamDayReportComponent
import com.zenvevel.beam.di.module.BeamDayReportModule
import com.zenvevel.beam.entity.BeamDailyProgress
import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.entity.BridgeProject
import com.zenvevel.beam.entity.Pic
import com.zenvevel.beam.entity.ProjectInfoBridgeComponentGroupE
import com.zenvevel.beam.entity.UploadBeamDailyProgressBody
import com.zenvevel.beam.entity.UploadBeamDailyProgressInfoBody
import com.zenvevel.beam.mvp.contract.BeamDayReportContract
import com.zenvevel.beam.mvp.presenter.BeamDayReportPresenter
import com.zenvevel.beam.mvp.ui.adapter.AdapterBeamFieldSelect
import com.zenvevel.beam.mvp.ui.widget.ViewBeamReportDayData
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.beam_activity_day_report.*

import per.goweii.anylayer.Layer

@SuppressLint("Registered")
class BeamDayReportActivity : IBaseActivity<BeamDayReportPresenter>(), BeamDayReportContract.View,
    View.OnClickListener, ViewBeamReportDayData.TypeHistoryCallBack {

    /**
     * Organ id of the chosen beam field. It stays 0 until a field or an edit record sets it, and
     * queryBridge treats 0 as no field chosen.
     */
    private var daily_progress_organ_id_union: Int = 0
    /**
     * Beam field id sent in the upload body and used as the key for the row history query.
     */
    private var daily_progress_beam_field_union: Int = 0
    /**
     * Beam fields from the presenter. It stays null until setBeamFieldData receives a non-empty
     * list.
     */
    private var beamFieldList: List<BeamField>? = null
    /**
     * Names shown in the field picker, in the same order as beamFieldList. A picked name is
     * matched back to its BeamField by name.
     */
    private val beamFieldNameList = mutableListOf<String>()
    /**
     * Time in milliseconds of the last accepted tap on the submit button.
     */
    private var clickTime = 0L
    /**
     * Non-null means edit mode. It changes the title, locks the field picker, supplies the stored
     * weather and picture value, and supplies the record id.
     */
    private var data: BeamDailyProgress? = null
    /**
     * Record id sent as the last body argument. It stays 0 in create mode.
     */
    private var wisdom_beam_daily_progress_id: Int = 0

    /**
     * Builds the Dagger component with a module bound to this activity as the view, then injects
     * this activity.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBeamDayReportComponent
            .builder()
            .appComponent(appComponent)
            .beamDayReportModule(BeamDayReportModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.beam_activity_day_report
    }

    /**
     * The first row must be added before setEditData, because setEditData fills child 0 and only
     * adds rows 2 and up.
     */
    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.beam_daily_progress_report)
        addView(1)
        if (intent.hasExtra("data")) {
            data = intent.getSerializableExtra("data") as BeamDailyProgress?
        }
        // In create mode the weather widget fetches weather itself. In edit mode it shows the
        // weather stored with the record.
        if (data == null) {
            myViewWeather.isShouldGetWeather = true
        } else {
            setTitle(R.string.beam_daily_progress_report_modify)
            myViewWeather.setWeather(
                data!!.daily_progress_weather,
                data!!.daily_progress_temperature,
                data!!.daily_progress_wind,
                data!!.daily_progress_humidity
            )
        }
        setEditData()
        projectName.setOnClickListener(this)
        arrowImg.setOnClickListener(this)
        // The field list is queried only when no name was filled in, which is always true in
        // create mode.
        if (projectName.text.isBlank()) {
            mPresenter?.queryWisdomBeamBeamField()
        }
        tvRight.setOnClickListener {
            // Ignore repeated taps within two seconds
            if (System.currentTimeMillis() - clickTime >= 2000) {
                // The timestamp is updated before validation, so a tap that fails validation still
                // blocks further taps for two seconds.
                clickTime = System.currentTimeMillis()
                sendData()
            }
        }
    }

    /**
     * Maps each Pic to its url and keeps the order. An empty list gives an empty list.
     */
    private fun convertPic(picList: List<Pic>): List<String> {
        val list = mutableListOf<String>()
        picList.forEach {
            list.add(it.url)
        }
        return list
    }

    /**
     * Copies the edit record into the ids and input views. It does nothing when data is null.
     */
    private fun setEditData() {
        data?.apply {
            this@BeamDayReportActivity.wisdom_beam_daily_progress_id = this.wisdom_beam_daily_progress_id
            this@BeamDayReportActivity.daily_progress_beam_field_union = this.daily_progress_beam_field_union
            this@BeamDayReportActivity.daily_progress_organ_id_union = this.daily_progress_organ_id_union
            projectName.text = this.beam_field_name
            leadingCadreEt.setText(this.daily_progress_principal)
            supervisorEt.setText(this.daily_progress_site_supervision)
            constructionUnitEt.setText(this.daily_progress_construction_unit)
            build_company_et.setText(this.daily_progress_supervision_unit)
            buildUnitTv.setText(this.daily_progress_building_unit)
            designUnitTv.setText(this.daily_progress_design_unit)
            insteadUnitTv.setText(this.daily_progress_instead_unit)
            productionTv.setText(this.daily_progress_production_records)
            if (!this.pic_list.isNullOrEmpty()) {
                imagePicker.addItem(convertPic(this.pic_list))
            }

            // This return is non-local through the inline apply, so it leaves setEditData and
            // skips building rows.
            if (this.daily_info.isNullOrEmpty()) {
                return
            }
            val num = this.daily_info?.size ?: 0

            // With 3 info entries, rows 2 and 3 are added next to the existing row 1. This gives 3
            // children, so getChildAt(index) lines up with daily_info indexes 0 to 2.
            if (num > 1) {
                for (i in 2..num) {
                    addView(i)
                }
            }

            if (num > 0) {
                daily_info?.forEachIndexed { index, info ->
                    (addLl.getChildAt(index) as ViewBeamReportDayData).setAllData(
                        info
                    )
                }
            }
        }
    }

    /**
     * An empty list only sets the hint and leaves the earlier lists as they were. Otherwise the
     * name list is rebuilt and the first field is applied at once.
     */
    override fun setBeamFieldData(list: List<BeamField>) {
        if (list.isEmpty()) {
            projectName.setHint(R.string.beam_report_tip)
            return
        }
        this.beamFieldList = list
        this.beamFieldNameList.clear()
        list.forEach {
            beamFieldNameList.add(it.beam_field_name)
        }
        setBeamFieldView(list[0])
    }

    /**
     * Overwrites the ids and header inputs with the field's defaults. Anything typed there before
     * is lost.
     */
    private fun setBeamFieldView(beamField: BeamField) {
        projectName.text = beamField.beam_field_name
        daily_progress_beam_field_union = beamField.beam_field_id
        daily_progress_organ_id_union = beamField.beam_field_organ_id_union
        leadingCadreEt.setText(beamField.daily_progress_principal)
        supervisorEt.setText(beamField.daily_progress_site_supervision)
        constructionUnitEt.setText(beamField.project_construction)
        build_company_et.setText(beamField.project_supervisor)
        buildUnitTv.setText(beamField.project_build)
        designUnitTv.setText(beamField.project_design)
        insteadUnitTv.setText(beamField.project_substitute)
    }

    /**
     * Checks run in order: a field is chosen, weather is present, and at least one row gives a
     * result. Each failure shows a toast and stops.
     */
    private fun sendData() {
        if (projectName.text.isBlank()) {
            ToastUtil.show(baseContext, "请选择梁场")
            return
        }

        // Its first four entries fill the weather slots of the body in order.
        val dataReport = myViewWeather.getDataReport()

        if (dataReport.isNullOrEmpty()) {
            ToastUtil.show(baseContext, "天气数据暂未获取成功")
            return
        }

        val list = mutableListOf<UploadBeamDailyProgressInfoBody>()

        // Rows whose getResult returns null are skipped rather than stopping the upload.
        for (i in 0 until addLl.childCount) {
            val viewBeamReportDayData = addLl.getChildAt(i) as ViewBeamReportDayData
            viewBeamReportDayData.getResult()?.apply { list.add(this) }
        }

        if (list.isNullOrEmpty()) {
            ToastUtil.show(baseContext, getString(R.string.beam_only_one_err))
            return
        }

        // Arguments are positional, so their order must match the UploadBeamDailyProgressBody
        // constructor. The report date comes from the "time" extra, which defaults to the current
        // time in seconds and is formatted as yyyy-MM-dd.
        val body = UploadBeamDailyProgressBody(
            DataHelper.getIntergerSF(this, "accountId"), list,
            daily_progress_beam_field_union, buildUnitTv.text.toString(),
            constructionUnitEt.text.toString(),
            TimeUtil.longToStr(
                intent.getLongExtra("time", System.currentTimeMillis() / 1000),
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            ),
            designUnitTv.text.toString(), insteadUnitTv.text.toString(),
            daily_progress_organ_id_union, data?.daily_progress_pic ?: "",
            leadingCadreEt.text.toString(),
            productionTv.text.toString(), "", supervisorEt.text.toString(),
            build_company_et.text.toString(),
            dataReport[0],
            dataReport[1], dataReport[2], dataReport[3], wisdom_beam_daily_progress_id
        )

        mPresenter?.commit(body, imagePicker.data2)
    }

    /**
     * type is stored as the row's imgType. Every row except type 1 gets a 35px top margin, so the
     * first row sits flush.
     */
    private fun addView(type: Int) {
        val viewBeamReportDayData = ViewBeamReportDayData(this)
        viewBeamReportDayData.typeHistoryCallBack = this
        viewBeamReportDayData.setParentLayout(addLl)
        viewBeamReportDayData.imgType = type
        val layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        if (type != 1) {
            layoutParams.topMargin = 35
        }
        viewBeamReportDayData.layoutParams = layoutParams
        addLl.addView(viewBeamReportDayData)
    }

    /**
     * 10086 is the request code used by queryBridge. The chosen BridgeProject goes to the row
     * saved there. Every other result goes to the image picker, including a cancelled 10086
     * request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK && data != null) {
            data.apply {
                val getBridgeInfo = getParcelableExtra<BridgeProject>("data")
                getBridgeInfo?.apply { viewBeamReportDayData.setBridgeInfo(this) }
            }
        } else {
            imagePicker.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * In edit mode the beam field cannot be changed.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.arrowImg, R.id.projectName -> {
                if (data != null) {
                    ToastUtil.show(baseContext, "编辑模式，此项不可修改")
                    return
                }
                DialogUtil.showSinglePickDialog(
                    this,
                    "请选择梁场",
                    beamFieldNameList,
                    object : DialogUtil.OnItemSelectedListener {
                        // Picking a field clears all rows, adds one fresh row and applies that
                        // field. If names repeat, each match is applied in turn and the last one
                        // wins.
                        override fun onItemSelected(selStr: String, position: Int) {
                            beamFieldList!!.forEach {
                                if (it.beam_field_name == selStr) {
                                    addLl.removeAllViews()
                                    addView(1)
                                    setBeamFieldView(it)
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Shows the history entries as a 5-column grid in a popup anchored at targetView. A tap fills
     * the row that asked with that entry and closes the popup.
     */
    override fun setBeamTypeHistoryData(
        list: List<BeamDailyProgressInfo>,
        targetView: View,
        view: ViewBeamReportDayData
    ) {
        DialogUtil.showPopupDialog(
            targetView, R.layout.beam_dialog_field_select, object : Layer.DataBinder {
                override fun bindData(layer: Layer) {
                    layer.getView<RecyclerView>(R.id.selectRecycler).apply {
                        var adapter = AdapterBeamFieldSelect(list)
                        adapter.setOnItemClickListener(object :
                            AdapterBeamFieldSelect.OnItemClickListener {
                            override fun onClick(item: BeamDailyProgressInfo) {
                                view.setAllData(item)
                                layer.dismiss()
                            }
                        })
                        layoutManager = GridLayoutManager(this@BeamDayReportActivity, 5)
                        this.adapter = adapter
                    }
                }
            })
    }

    /**
     * Asks the presenter for row history of the current field id, passing the anchor view and the
     * row along.
     */
    override fun onTypeHistoryCallBack(targetView: View?, view: ViewBeamReportDayData?) {
        mPresenter?.queryWisdomBeamDailyProgressInfoGroup(
            daily_progress_beam_field_union,
            targetView!!, view!!
        )
    }

    /**
     * Row waiting for a bridge or bridge number result. Reading it before queryBridge or
     * queryBridgeNumber has run throws UninitializedPropertyAccessException.
     */
    lateinit var viewBeamReportDayData: ViewBeamReportDayData
    /**
     * The row is saved before the check, so it is recorded even when no field is chosen yet.
     */
    fun queryBridge(viewBeamReportMouthData: ViewBeamReportDayData) {
        viewBeamReportDayData = viewBeamReportMouthData
        if (daily_progress_organ_id_union == 0) {
            showMessage("请选择梁场")
            return
        }
        val intent = Intent(this, BeamBridgeSelectActivity::class.java)
        intent.putExtra("organ_id_union", daily_progress_organ_id_union)
        startActivityForResult(intent, 10086)
    }

    /**
     * Saves the row that will receive the picked number, then starts the presenter query.
     */
    fun queryBridgeNumber(viewBeamReportDayData: ViewBeamReportDayData, bridgeProjectId: Int) {
        this.viewBeamReportDayData = viewBeamReportDayData
        mPresenter?.queryBridgeNumber(bridgeProjectId)
    }

    /**
     * Only the first group's component list is used. Numbers already taken by any row with the
     * same bridgeProjectId are left out. For example, with A1, A2 and A3 where one row holds A2,
     * the picker shows A1 and A3.
     */
    override fun setBridgeNumberList(
        list: List<ProjectInfoBridgeComponentGroupE>,
        bridgeProjectId: Int
    ) {
        if (list.isNullOrEmpty()) {
            showMessage("暂无数据")
            return
        }

        if (list[0].component_list.isNullOrEmpty()) {
            showMessage("暂无数据")
            return
        }
        val stringList = mutableListOf<String>()
        list[0].component_list.forEach {
            var isSelected = false
            for (i in 0 until addLl.childCount) {
                val viewBeamReportDayData = addLl.getChildAt(i) as ViewBeamReportDayData
                if (viewBeamReportDayData.bridgeProjectId == bridgeProjectId && viewBeamReportDayData.bridge_component_num == it.bridge_component_num) {
                    isSelected = true
                    break
                }
            }

            if (!isSelected) {
                stringList.add(it.bridge_component_num)
            }
        }

        DialogUtil.showSinglePickDialog(
            this,
            "选择梁片编号",
            stringList,
            object : DialogUtil.OnItemSelectedListener {
                // The return leaves onItemSelected, so only the first component with the picked
                // number is applied.
                override fun onItemSelected(selStr: String, position: Int) {
                    list[0].component_list.forEach {
                        if (it.bridge_component_num == selStr) {
                            viewBeamReportDayData.setBridgeNumberInfo(it)
                            return
                        }
                    }
                }
            })
    }
}
