/*
 * Collects one daily quality inspection record and submits it through the presenter. initData
 * fills in defaults: the stored user as inspector, today as the date, a map that cannot be
 * scrolled, and a single location fix that sets the address, coordinates and marker. btnClick
 * opens pickers and choosers, and their replies come back in onActivityResult, routed by request
 * code and by the typeMan flag set before navigating. The result radio group switches between the
 * copy-recipient block and the rectification block, clearing that state on each switch. submit
 * validates with checkNotNull, builds an RQualityInspectionAdd from view text and id fields, and
 * hands it to the presenter with the media lists; addSuccessful posts refresh events and closes
 * the screen after two seconds.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.RadioButton

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.AppLog
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.StatementUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.map.MapShowUtil
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.flex.AdapterFlexName
import com.zenvevel.common.widget.flex.FlexboxCastLayoutManager
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerAddQualityDailyInspectionComponent
import com.zenvevel.quality.di.module.AddQualityDailyInspectionModule
import com.zenvevel.quality.mvp.contract.AddQualityDailyInspectionContract
import com.zenvevel.quality.mvp.presenter.AddQualityDailyInspectionPresenter
import com.zenvevel.quality.request.RQualityInspectionAdd
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import java.util.ArrayList
import java.util.HashMap
import java.util.TreeSet

import javax.inject.Inject

import kotlinx.android.synthetic.main.quality_activity_add_quality_daily_inspection.*

import org.simple.eventbus.EventBus

/**
 * Acts as the contract's view, as the chip adapters' child-click listener (which removes a chip)
 * and as the location listener for its own one-shot fix.
 */
class AddQualityDailyInspectionActivity : IBaseActivity<AddQualityDailyInspectionPresenter>(), AddQualityDailyInspectionContract.View, BaseQuickAdapter.OnItemChildClickListener, AMapLocationListener {

    private var aMapLocationClient: AMapLocationClient? = null
    private var aMap: AMap? = null
    /**
     * Zero means no section is chosen yet; tvFbfx refuses to open its chooser while it is zero.
     */
    private var sectionId = 0
    /**
     * Set from the picked label through StatementUtil.getDangerIdInspection and sent as
     * trouble_type.
     */
    private var dangerId = 0
    /**
     * Starts as the stored accountId and is replaced when a single-person pick returns with
     * typeMan "typeXJR".
     */
    private var xjrId = 0
    /**
     * Filled by a successful location fix or by request 3021; lon is sent as position_x and lat as
     * position_y, both as strings, so a failed fix sends "0.0".
     */
    private var lat = 0.0
    private var lon = 0.0
    private var riskId = -1
    /**
     * Set in submit to 1, 2 or 3 from the checked result button; if none is checked it keeps its
     * previous value, 0 at first.
     */
    private var resultId = 0
    /**
     * zgrId and fjrId stay 0 unless picked under result 3, and setChangeNull resets both on every
     * result change.
     */
    private var zgrId = 0
    private var fjrId = 0
    private var inspectionId = 0
    /**
     * Backing list for adapterFlexCsMan; it is passed to setNewData and edited by position in
     * onItemChildClick, so the two must stay in step.
     */
    private val listCsMan = mutableListOf<PersonE>()
    private lateinit var adapterFlexCsMan: AdapterFlexName<PersonE>
    private val listCsPerson = mutableListOf<PersonE>()
    private lateinit var adapterFlexCsPerson: AdapterFlexName<PersonE>
    @Inject
    lateinit var adapterVideo: AdapterVideo
    /**
     * Set just before opening the person chooser so the shared request codes 2001 and 2002 know
     * which field the reply fills.
     */
    private var typeMan = ""
    private val organIdDefault by lazy { DataHelper.getIntergerSF(baseContext, "permission_node_id") }
    /**
     * Comma-joined account ids built in submit from whichever chip list the result uses.
     */
    private var csManIds = ""
    /**
     * Holds the chosen partial item's number and is cleared when the section changes, since the
     * item belongs to the old section.
     */
    private var inspection_item_number: String = ""

    /**
     * Builds the Dagger component with this activity in the module and injects adapterVideo, which
     * initData then uses.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAddQualityDailyInspectionComponent.builder()
            .appComponent(appComponent)
            .addQualityDailyInspectionModule(AddQualityDailyInspectionModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.quality_activity_add_quality_daily_inspection

    /**
     * Order matters here: the map view gets onCreate before its map is read, and initRecyclerView
     * creates the lateinit chip adapters before the result listener can call setChangeNull.
     */
    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.quality_add_inspection)
        // A non-zero id is sent as pid, and addSuccessful then also posts "toChoseDetail".
        if (intent.hasExtra("id")) inspectionId = intent.getIntExtra("id", 0)
        var name = DataHelper.getStringSF(baseContext, "userName")
        inspectPeopleTv.text = name.defaultValue("")
        xjrId = DataHelper.getIntergerSF(baseContext, "accountId")
        inspectTimeTv.text = TimeUtil.getToday()
        // MapView needs the activity lifecycle forwarded, starting with onCreate and the saved
        // state; onResume, onPause and onDestroy follow below.
        myMapView.onCreate(savedInstanceState)
        aMap = myMapView.map
        MapShowUtil.showMap(aMap!!)
        // With scrolling off, the view stays centred on the marker that addMarker places.
        aMap?.uiSettings?.isScrollGesturesEnabled = false
        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)
        initRecyclerView()
        locate()

        // The isPressed check limits this to user taps, so a button checked in code does not reset
        // the form.
        inspectionResultRg.setOnCheckedChangeListener { group, checkedButtonId ->
            var checkedButton = group.findViewById(checkedButtonId) as RadioButton?
            if (checkedButton != null) {
                if (checkedButton.isPressed) {
                    // Results 1 and 2 both show the risk and copy-recipient block; they differ
                    // only in the empty view, optional for 1 and required for 2, which matches
                    // checkNotNull requiring a recipient only for result 2.
                    if (checkedButtonId == R.id.inspectionResultRb1) {
                        setChangeNull()
                        adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_not_select,listViewCsMan)
                        lineRisk.visibility = View.VISIBLE
                        layoutCsManRisk.visibility = View.VISIBLE
                        textAddrectification.visibility = View.GONE
                        cvRectifier.visibility = View.GONE
                        cvReviewer.visibility = View.GONE
                    } else if (checkedButtonId == R.id.inspectionResultRb2) {
                        setChangeNull()
                        adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_select,listViewCsMan)
                        lineRisk.visibility = View.VISIBLE
                        layoutCsManRisk.visibility = View.VISIBLE
                        textAddrectification.visibility = View.GONE
                        cvRectifier.visibility = View.GONE
                        cvReviewer.visibility = View.GONE
                    } else if (checkedButtonId == R.id.inspectionResultRb3) {
                        setChangeNull()
                        lineRisk.visibility = View.GONE
                        layoutCsManRisk.visibility = View.GONE
                        textAddrectification.visibility = View.VISIBLE
                        cvRectifier.visibility = View.VISIBLE
                        cvReviewer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Clears every rectification field, both person ids and both chip lists so that values entered
     * under one result are not submitted under another.
     */
    private fun setChangeNull() {
        rectificationManTv.text = ""
        zgrId = 0
        changeTimeTv.text = ""
        changeRequireTv.setText("")
        reInspectionPersonTv.text = ""
        fjrId = 0
        reinspectionTimeTv.text = ""

        if (adapterFlexCsMan.data.isNotEmpty()){
            adapterFlexCsMan.data.clear()
            adapterFlexCsMan.notifyDataSetChanged()
        }
        if (adapterFlexCsPerson.data.isNotEmpty()){
            adapterFlexCsPerson.data.clear()
            adapterFlexCsPerson.notifyDataSetChanged()
        }
    }

    /**
     * Creates the client once and reuses it, so repeated calls do not leak clients.
     */
    private fun locate() {
        if (aMapLocationClient == null) {
            aMapLocationClient = AMapLocationClient(this)
        }
        startLocate()
    }

    /**
     * Asks for one low-power fix that includes an address; the answer arrives in
     * onLocationChanged.
     */
    private fun startLocate() {
        val locationOption = AMapLocationClientOption()
        //设置定位模式为Battery_Saving 低功耗、Device_Sensors 仅设备、Hight_Accuracy 高精度
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        //设置单次定位
        locationOption.isOnceLocation = true
        //设置是否需要显示地址信息
        locationOption.isNeedAddress = true

        aMapLocationClient!!.setLocationOption(locationOption)
        aMapLocationClient!!.setLocationListener(this)
        aMapLocationClient!!.startLocation()
    }

    /**
     * Safe to call if locate never ran, because the client is only touched through a null-safe
     * call.
     */
    private fun destroyLocate() {
        aMapLocationClient?.let {
            it.stopLocation()
            it.onDestroy()
        }
    }

    /**
     * Clears earlier markers so only one pin is shown, then zooms to level 15 on the point.
     */
    private fun addMarker(lat: Double, lng: Double) {
        aMap?.let { it.clear() }
        val latLng = LatLng(lat, lng)
        val option = MarkerOptions()
        option.position(latLng)
        option.draggable(false)
        option.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.resources, R.mipmap.daily_map_pin)))
        aMap!!.clear()
        aMap!!.addMarker(option)
        val update = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        aMap!!.animateCamera(update)
    }

    /**
     * Error code 0 means success; on failure the address text and lat/lon keep their earlier
     * values, 0.0 at first, and only a toast and a log line are produced.
     */
    override fun onLocationChanged(amapLocation: AMapLocation) {
        if (amapLocation.getErrorCode() == 0) {

            inspectLocationTv.text = amapLocation.address
            lat = amapLocation.latitude
            lon = amapLocation.longitude
            addMarker(lat, lon)
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            ToastUtil.show(this, "定位失败")
            AppLog.e("定位失败 = ${amapLocation.getErrorCode()}    ${amapLocation.getErrorInfo()}")
        }
    }

    /**
     * Both chip lists use this activity as their child-click listener; the first starts with the
     * optional empty view and the second with the required one.
     */
    private fun initRecyclerView() {
        adapterFlexCsMan = AdapterFlexName()
        adapterFlexCsMan.onItemChildClickListener = this
        listViewCsMan.layoutManager = initLayoutManager()
        if (adapterFlexCsMan.emptyView == null) {
            adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_not_select,listViewCsMan)
        }
        listViewCsMan.adapter = adapterFlexCsMan

        adapterFlexCsPerson = AdapterFlexName()
        adapterFlexCsPerson.onItemChildClickListener = this
        listViewCsPerson.layoutManager = initLayoutManager()
        if (adapterFlexCsPerson.emptyView == null) {
            adapterFlexCsPerson.setEmptyView(R.layout.flex_layout_empty_must_select,listViewCsPerson)
        }
        listViewCsPerson.adapter = adapterFlexCsPerson
    }

    /**
     * Each list gets its own manager, because a RecyclerView layout manager cannot be shared;
     * chips wrap into left-aligned rows.
     */
    private fun initLayoutManager(): FlexboxCastLayoutManager {
        var manager = FlexboxCastLayoutManager(this)
        manager.setFlexWrap(FlexWrap.WRAP)
        manager.setFlexDirection(FlexDirection.ROW)
        manager.setAlignItems(AlignItems.FLEX_START)
        manager.setJustifyContent(JustifyContent.FLEX_START)
        return manager
    }

    /**
     * Dispatches every clickable view by id; pickers write their choice straight into the view
     * text, which checkNotNull and submit later read back.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                // Submission only starts after the user confirms this dialog.
                DialogUtil.showDialog(this, "是否提交？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        submit()
                    }
                })
            }
            R.id.tvSection -> {
                // Changing to a different section clears the partial item; for example going from
                // section 5 to 7 clears it, while picking 5 again keeps it.
                SectionUtil.showDialog(this, this, false) { selStr, selInt ->
                    if (selInt != sectionId) {
                        inspection_item_number = ""
                        tvFbfx.text = ""
                    }
                    tvSection.text = selStr
                    sectionId = selInt
                }
            }
            R.id.tvDanger -> {
                val title = getString(R.string.please_select)
                val list = resources.getStringArray(R.array.quality_select_danger).toList()
                DialogUtil.showSinglePickDialog(
                    this, title, list,
                    { selStr, index ->
                        tvDanger.text = selStr
                        dangerId = StatementUtil.getDangerIdInspection(selStr)
                    })
            }
            R.id.inspectPeopleTv -> {
                choosePersonSingle("typeXJR")
            }
            R.id.inspectTimeTv -> {
                DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
                    override fun onDateSelected(selYearMonDay: IntArray?, selDateStr: Array<out String>?, dateStr: String) {
                        inspectTimeTv.text = dateStr
                    }
                }, needTime = false)
            }
            R.id.rectificationManTv -> {
                choosePersonSingle("typeZGR")
            }
            R.id.changeTimeTv -> {
                DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
                    override fun onDateSelected(selYearMonDay: IntArray?, selDateStr: Array<out String>?, dateStr: String) {
                        // ":00" is appended to the picked date-time. The inspection date (needTime
                        // = false) gets no suffix.
                        changeTimeTv.text = "$dateStr:00"
                    }
                }, needTime = true)
            }
            R.id.reInspectionPersonTv -> {
                choosePersonSingle("typeFJR")
            }
            R.id.reinspectionTimeTv -> {
                DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
                    override fun onDateSelected(selYearMonDay: IntArray?, selDateStr: Array<out String>?, dateStr: String) {
                        reinspectionTimeTv.text = "$dateStr:00"
                    }
                }, needTime = true)
            }
            R.id.ivCsMan -> {
                choosePersonMany("typeCsMan")
            }
            R.id.ivCsPerson -> {
                choosePersonMany("typeCsPerson")
            }
            // Only the picked text is kept; it is sent unchanged as inspection_project_name.
            R.id.tvProjectName -> {
                val title = "请选择工程名称"
                val list = listOf("泵站工程", "附属用房", "室外工程")
                DialogUtil.showSinglePickDialog(
                    this, title, list,
                    { selStr, index ->
                        tvProjectName.text = selStr
                    })
            }
            // The partial chooser is scoped to the chosen section, and its reply comes back as
            // request 2007.
            R.id.tvFbfx -> {
                if (sectionId == 0){
                    ToastUtil.show(this, "请选择标段")
                    return
                }
                NavigateUtil.newIntent("/personnel/PartialChoose")
                    .putExtra("type", 1)
                    .putExtra("id", sectionId)
                    ?.navigation(this, 2007)
            }
        }
    }

    /**
     * Type 1 asks the chooser for one person; the reply comes back as request 2001.
     */
    private fun choosePersonSingle(flag: String) {
        typeMan = flag
        NavigateUtil.newIntent("/personnel/PersonChoose")
            .putExtra("type", 1)
            ?.navigation(this, 2001)
    }

    /**
     * Type 2 asks for several people; the reply comes back as request 2002, as a map of lists.
     */
    private fun choosePersonMany(flag: String) {
        typeMan = flag
        NavigateUtil.newIntent("/personnel/PersonChoose")
            .putExtra("type", 2)
            ?.navigation(this, 2002)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any cancelled or failed result is ignored, so the fields keep their current values.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // These codes are passed on unchanged to the picture and video widgets, which handle
            // their own replies.
            1013, 2013 -> pictureList.onActivityResult(requestCode, resultCode, data)
            3013, 21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
            // A location picked by hand replaces the automatic fix, both the address text and the
            // coordinates, and moves the marker.
            3021 -> {
                inspectLocationTv.text = data!!.getStringExtra("addr")
                lat = data.getDoubleExtra("lat", 0.0)
                lon = data.getDoubleExtra("lng", 0.0)
                addMarker(lat, lon)
            }
            2001 -> { //单选 选择人员完成后返回
                if (data == null) return
                // A reply without a person is ignored; otherwise typeMan picks which of the three
                // single-person fields gets the id and name.
                val mBean = data.getParcelableExtra<PersonE>("data") ?: return
                if (typeMan == "typeXJR") {
                    xjrId = mBean.account_id
                    inspectPeopleTv.text = mBean.account_name
                }
                if (typeMan == "typeZGR") {
                    zgrId = mBean.account_id
                    rectificationManTv.text = mBean.account_name
                } //整改人
                if (typeMan == "typeFJR") {
                    fjrId = mBean.account_id
                    reInspectionPersonTv.text = mBean.account_name
                }
            }
            2002 -> {
                // The chooser returns people grouped in lists, which are flattened into one list
                // before removing duplicates.
                val list = data?.getSerializableExtra("data") as HashMap<Int,ArrayList<PersonE>>
                val totalList = arrayListOf<PersonE>()
                list.keys.forEach {
                    list[it]?.let { it1 -> totalList.addAll(it1) }
                }

                // 按人员去重
                val total = TreeSet<PersonE>(Comparator { o1, o2 -> o1.account_id.compareTo(o2.account_id) })
                // A TreeSet keeps the first person added for each account_id and orders by it; for
                // example [A(7), B(5)] and [C(5)] give B(5) and A(7).
                total.addAll(totalList)

                // The new selection replaces the earlier list rather than adding to it.
                if (typeMan == "typeCsMan") {
                    listCsMan.clear()
                    listCsMan.addAll(total)
                    adapterFlexCsMan.setNewData(listCsMan)
                }
                if (typeMan == "typeCsPerson") {
                    listCsPerson.clear()
                    listCsPerson.addAll(total)
                    adapterFlexCsPerson.setNewData(listCsPerson)
                }
            }
            2007 -> {
                if (data != null) {
                    val ent = data.getParcelableExtra("data") as PartialChildE?
                    if (ent != null) {
                        // A null item number is stored as an empty string, and the view shows the
                        // name together with the number.
                        inspection_item_number = ent.project_item_number ?: ""
                        tvFbfx.text = ent.getNameAndNo()
                    }
                }
            }
        }
    }

    /**
     * Any child click on a chip removes that chip from its backing list, and the adapter is then
     * reset with that list.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == adapterFlexCsMan) {
            listCsMan.removeAt(position)
            adapterFlexCsMan.setNewData(listCsMan)
        }
        if (adapter == adapterFlexCsPerson) {
            listCsPerson.removeAt(position)
            adapterFlexCsPerson.setNewData(listCsPerson)
        }
    }


    /**
     * Joins account ids with commas and drops the trailing comma; ids 12, 34 and 56 give
     * "12,34,56", and an empty list or an unknown adapter gives "".
     */
    private fun getMutiData(adapter: BaseQuickAdapter<*, *>): String {
        if (adapter.data.size == 0) return ""
        val builder = StringBuilder()
        if (adapter == adapterFlexCsMan) {
            adapterFlexCsMan.data.forEach {
                builder.append(it.account_id)
                builder.append(",")
            }
            if (builder.isNotEmpty()) builder.deleteCharAt(builder.length - 1)
            return builder.toString()
        }
        if (adapter == adapterFlexCsPerson) {
            adapterFlexCsPerson.data.forEach {
                builder.append(it.account_id)
                builder.append(",")
            }
            if (builder.isNotEmpty()) builder.deleteCharAt(builder.length - 1)
            return builder.toString()
        }
        return ""
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
     * time; the location is never checked.
     */
    private fun checkNotNull(): Boolean {
        var str = ""

        str = tvSection.text.toString()
        if (str.trim().isBlank()) {
            ToastUtil.show(this,
                "请选择标段")
            return false
        }
        str = inspectThemeTv.text.toString()
        if (str.trim().isBlank()) {
            ToastUtil.show(this,
                "请输入巡检主题")
            return false
        }
        str = tvDanger.text.toString()
        if (str.trim().isBlank()) {
            ToastUtil.show(this,
                "请选择隐患类型")
            return false
        }
        str = inspectPeopleTv.text.toString()
        if (str.trim().isBlank()) {
            ToastUtil.show(this,
                "请选择巡检人")
            return false
        }
        str = inspectTimeTv.text.toString()
        if (str.trim().isBlank()) {
            ToastUtil.show(this,
                "请选择巡检时间")
            return false
        }
        str = etContent.text.toString()
        if (str.trim().isBlank()) {
            ToastUtil.show(this,
                "请输入巡检内容")
            return false
        }
        if (tvProjectName.text.isNullOrBlank()) {
            ToastUtil.show(baseContext,
                "请选择工程名称")
            return false
        }
        // Result 2 needs at least one copy recipient in the first chip list.
        if (inspectionResultRb2.isChecked) {
            if (adapterFlexCsMan.data.size == 0) {
                ToastUtil.show(this,
                    "请选择抄送人")
                return false
            }
        }
        // Result 3 needs the rectifier, rectification time and requirement, the re-inspector, at
        // least one recipient in the second chip list, and the completion time.
        if (inspectionResultRb3.isChecked) {
            str = rectificationManTv.text.toString()
            if (str.trim().isBlank()) {
                ToastUtil.show(this, "请选择整改人")
                return false
            }
            str = changeTimeTv.text.toString()
            if (str.trim().isBlank()) {
                ToastUtil.show(this, "请选择整改时间")
                return false
            }
            str = changeRequireTv.text.toString()
            if (str.trim().isBlank()) {
                ToastUtil.show(this, "请输入整改要求")
                return false
            }
            str = reInspectionPersonTv.text.toString()
            if (str.trim().isBlank()) {
                ToastUtil.show(this, "请选择复检人")
                return false
            }
            if (adapterFlexCsPerson.data.size == 0) {
                ToastUtil.show(this, "请选择抄送人")
                return false
            }
            str = reinspectionTimeTv.text.toString()
            if (str.trim().isBlank()) {
                ToastUtil.show(this, "请选择完成时间")
                return false
            }
        }
        return true
    }

    private fun submit() {
        if (checkNotNull()) {
            // This overwrites the initial -1, so daily_inspection_danger_area is always 1 or 0.
            riskId = if (rbYes.isChecked) 1 else 0
            // Results 1 and 2 take copy recipients from the first chip list, and result 3 takes
            // them from the second.
            if (inspectionResultRb1.isChecked) {
                resultId = 1
                csManIds = getMutiData(adapterFlexCsMan)
            }
            if (inspectionResultRb2.isChecked) {
                resultId = 2
                csManIds = getMutiData(adapterFlexCsMan)
            }
            if (inspectionResultRb3.isChecked) {
                resultId= 3
                csManIds = getMutiData(adapterFlexCsPerson)
            }
            // Every text field is trimmed except the project name; the ids are whatever the
            // pickers last set, 0 where nothing was picked.
            val request = RQualityInspectionAdd(
                organ_id_union = sectionId,
                daily_inspection_title = inspectThemeTv.text.toString().trim(),
                trouble_type = dangerId,
                daily_inspection_account_id_union = xjrId,
                daily_inspection_date = inspectTimeTv.text.toString().trim(),
                daily_inspection_position = inspectLocationTv.text.toString().trim(),
                daily_inspection_position_x = lon.toString(),
                daily_inspection_position_y = lat.toString(),
                daily_inspection_content = etContent.text.toString().trim(),
                daily_inspection_remark = etRemark.text.toString().trim(),
                daily_inspection_danger_area = riskId,
                daily_inspection_result = resultId,
                copy_union = csManIds,
                rec_union = zgrId,
                rec_time = changeTimeTv.text.toString().trim(),
                rec_require = changeRequireTv.text.toString().trim(),
                return_union = fjrId,
                daily_inspection_limit = reinspectionTimeTv.text.toString().trim(),
                pid = inspectionId,
                inspection_project_name = tvProjectName.text.toString(),
                inspection_item_number = "$inspection_item_number"
            )
            // Video and picture data are passed along with the request; the call does nothing if
            // the presenter is null.
            mPresenter?.addData(adapterVideo.data, pictureList.data2, request)
        }
    }

    /**
     * "update_inspection_list" is always posted, and "toChoseDetail" only when an id came in the
     * intent; the success dialog then closes with the activity after 2000 ms.
     */
    override fun addSuccessful() {
        EventBus.getDefault().post(EventBusObject(1), "update_inspection_list")
        if (inspectionId != 0) {
            EventBus.getDefault().post(EventBusObject(1), "toChoseDetail")
        }
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        timer = RxTimer()
        timer?.let {
            it.timer(2000, object : RxTimer.IRxNext {
                override fun doNext(number: Long) {
                    layer.dismiss()
                    killMyself()
                }
            }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        myMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        myMapView.onPause()
    }

    /**
     * Location is stopped before the map view is destroyed; aMap is then nulled, so later
     * null-safe calls on it do nothing.
     */
    override fun onDestroy() {
        destroyLocate()
        myMapView.onDestroy()
        super.onDestroy()
        aMap = null
    }
}
