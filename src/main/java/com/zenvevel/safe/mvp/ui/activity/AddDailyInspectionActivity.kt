/*
 * Provides the form for adding one daily inspection record and sends it to the presenter. On start
 * it fills the inspector and date from the stored login data, takes a single location fix, and
 * pins it on a map whose panning is turned off. The section, danger type, people, project name and
 * sub-item are filled through dialogs or result-returning screens, and their ids land in the
 * fields that onActivityResult and the picker callbacks share. The typeMan field routes the shared
 * request codes 2001 and 2002 to the right field. The result radio group toggles which block is
 * shown and wipes the dependent inputs. submit validates with checkNotNull, builds an
 * RInspectionAdd and hands it to the presenter with the videos and photos; addSuccessful posts
 * refresh events and closes the screen after 2 seconds.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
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
import com.zenvevel.common.util.map.MapShowUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.AffixListView
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.MyRadioGroup
import com.zenvevel.common.widget.flex.AdapterFlexName
import com.zenvevel.common.widget.flex.FlexboxCastLayoutManager
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerAddDailyInspectionComponent
import com.zenvevel.safe.di.module.AddDailyInspectionModule
import com.zenvevel.safe.mvp.contract.AddDailyInspectionContract
import com.zenvevel.safe.mvp.presenter.AddDailyInspectionPresenter
import com.zenvevel.safe.request.RInspectionAdd
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import java.util.TreeSet
import javax.inject.Inject
import org.jetbrains.anko.find
import org.simple.eventbus.EventBus

/**
 * The activity is its own listener for removal clicks on items of both copy lists and for the
 * one-shot location callback.
 */
class AddDailyInspectionActivity : IBaseActivity<AddDailyInspectionPresenter>(), AddDailyInspectionContract.View, BaseQuickAdapter.OnItemChildClickListener, AMapLocationListener {
    /**
     * Injected in setupActivityComponent. It holds the recorded videos and also receives the
     * activity results for request codes 3013 and 21111.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo

    /**
     * Zero means no section chosen. The sub-item picker (tvFbfx) refuses to open while this is 0.
     */
    private var sectionId = 0// 标段
    /**
     * Derived from the picked label by StatementUtil in btnClick. It is sent as trouble_type.
     */
    private var dangerId = 0// 隐患类型
    /**
     * Starts as the logged-in accountId from initData. A single pick with typeMan "typeXJR"
     * replaces it.
     */
    private var xjrId = 0// 巡检人
    /**
     * Reset to 0 by setChangeNull on every result change, so an id picked under "not passed" is
     * not sent after switching away.
     */
    private var zgrId = 0// 整改人
    /**
     * Same reset rule as zgrId. It is filled only from a 2001 result with typeMan "typeFJR".
     */
    private var fjrId = 0// 复检人
    private var organIdDefault = DataHelper.getIntergerSF(baseContext, "permission_node_id")// 默认为登录人员的组织机构

    /**
     * Stays 0 when the intent has no "id" extra. A non-zero value is sent as pid and makes
     * addSuccessful post the extra "toChoseDetail" event.
     */
    private var inspectionId = 0// 检查计划的id
    /**
     * lon and lat stay 0.0 until a location fix or a picked location (3021) arrives. They are sent
     * as strings, so an unset position goes out as "0.0".
     */
    private var lon = 0.0//经度
    private var lat = 0.0//纬度
    /**
     * Holds -1 only until submit, which sets it to 1 when rbYes is checked and to 0 otherwise.
     */
    private var riskId: Int = -1// 1 有隐患 0 无隐患
    /**
     * Set in submit from whichever result button is checked. If none is checked, 0 is sent.
     */
    private var resultId: Int = 0// 1通过，2部分通过(有抽送人)，3不通过(整改所有人)
    /**
     * A comma-joined list of account ids built by getMutiData, for example "12,7". For "not
     * passed" it comes from the other copy list.
     */
    private var csManIds: String = ""// 抽送所有人 的id
    /**
     * Filled from the sub-item screen (2007). It is cleared when a different section is picked,
     * because the sub-item belongs to the old section.
     */
    private var inspection_item_number: String = ""

    /**
     * These two lists back their adapters through setNewData. onItemChildClick removes items by
     * adapter position from them, so list and adapter order must match.
     */
    private val listCsMan = mutableListOf<PersonE>()// 抽送人
    private val listCsPerson = mutableListOf<PersonE>()// 不通过时的抄送人
    private lateinit var adapterFlexCsMan: AdapterFlexName<PersonE>
    private lateinit var adapterFlexCsPerson: AdapterFlexName<PersonE>

    //高德地图相关
    private var aMap: AMap? = null
    /**
     * Created lazily in locate and released in destroyLocate. It is null until locate runs.
     */
    private var aMapLocationClient: AMapLocationClient? = null

    /**
     * adapterVideo is usable only after this inject call has run.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAddDailyInspectionComponent.builder().appComponent(appComponent).addDailyInspectionModule(AddDailyInspectionModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_add_daily_inspection

    /**
     * Sets the default form values, prepares the map, and starts the single location request. It
     * then wires the result radio group that shows or hides the copy and rectification blocks.
     */
    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.safe_add_inspection)
        // Without the extra, inspectionId keeps 0, meaning the record is not tied to a plan.
        if (intent.hasExtra("id")) inspectionId = intent.getIntExtra("id", 0)
        find<TextView>(R.id.inspectPeopleTv).text = DataHelper.getStringSF(baseContext, "userName").defaultValue("")
        xjrId = DataHelper.getIntergerSF(baseContext, "accountId")
        find<TextView>(R.id.inspectTimeTv).text = TimeUtil.getToday()
        //地图的使用
        find<TextureMapView>(R.id.myMapView).onCreate(savedInstanceState)
        aMap = find<TextureMapView>(R.id.myMapView).map
        MapShowUtil.showMap(aMap!!)
        // Panning is turned off. The camera moves only when addMarker animates it to a new point.
        aMap?.uiSettings?.isScrollGesturesEnabled=false

        //添加拍摄控件到列表
        adapterVideo.addFooter(this)
        find<AffixListView>(R.id.videoList).setData(adapterVideo)

        initRecyclerView()
        // 高德定位
        locate()

        // The isPressed check makes only a user tap react, not a check change made in code. Each
        // branch first calls setChangeNull, so switching results discards people, times and copy
        // lists chosen under the previous result. Results 1 and 2 show the copy row, with
        // different empty hints; result 3 hides it and shows the rectifier and reviewer cards.
        find<MyRadioGroup>(R.id.inspectionResultRg).setOnCheckedChangeListener { radioGroup, i ->
            val radio = radioGroup.findViewById<RadioButton>(i)
            // findViewById finds nothing when the id does not match a button, for example -1 after
            // a cleared check.
            if (radio == null) return@setOnCheckedChangeListener
            if (radio.isPressed) {
                when (i) {
                    R.id.inspectionResultRb1 -> {
                        setChangeNull()
                        // "Passed" uses the empty hint for a list that need not be filled.
                        // checkNotNull does not require copy people for this result.
                        adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_not_select, find<RecyclerView>(R.id.listViewCsMan))
                        find<View>(R.id.lineRisk).visibility = View.VISIBLE
                        find<LinearLayout>(R.id.layoutCsManRisk)?.visibility = View.VISIBLE
                        find<TextView>(R.id.textAddrectification).visibility = View.GONE
                        find<CardView>(R.id.cvRectifier).visibility = View.GONE
                        find<CardView>(R.id.cvReviewer).visibility = View.GONE

                    }
                    R.id.inspectionResultRb2 -> {
                        setChangeNull()
                        // "Partially passed" swaps in the must-select hint, matching the check in
                        // checkNotNull that rejects an empty copy list for this result.
                        adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_select,find<RecyclerView>(R.id.listViewCsMan))
                        find<View>(R.id.lineRisk).visibility = View.VISIBLE
                        find<LinearLayout>(R.id.layoutCsManRisk)?.visibility = View.VISIBLE
                        find<TextView>(R.id.textAddrectification).visibility = View.GONE
                        find<CardView>(R.id.cvRectifier).visibility = View.GONE
                        find<CardView>(R.id.cvReviewer).visibility = View.GONE

                    }
                    R.id.inspectionResultRb3 -> {
                        setChangeNull()
                        find<View>(R.id.lineRisk).visibility = View.GONE
                        find<LinearLayout>(R.id.layoutCsManRisk)?.visibility = View.GONE
                        find<TextView>(R.id.textAddrectification).visibility = View.VISIBLE
                        find<CardView>(R.id.cvRectifier).visibility = View.VISIBLE
                        find<CardView>(R.id.cvReviewer).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    //隐患  整改 复检 抽送 的人为空
    private fun setChangeNull() {
        // Clears both the labels and the ids, because checkNotNull tests the labels while submit
        // sends the ids. Lists are cleared only when non-empty, to skip a needless redraw.
        find<TextView>(R.id.rectificationManTv).text = ""
        zgrId = 0
        find<TextView>(R.id.changeTimeTv).text = ""
        find<EditText>(R.id.changeRequireTv).setText("")
        find<TextView>(R.id.reInspectionPersonTv).text = ""
        fjrId = 0
        find<TextView>(R.id.reinspectionTimeTv).text = ""
        if (adapterFlexCsMan.data.isNotEmpty()) {
            adapterFlexCsMan.data.clear()
            adapterFlexCsMan.notifyDataSetChanged()
        }
        if (adapterFlexCsPerson.data.isNotEmpty()) {
            adapterFlexCsPerson.data.clear()
            adapterFlexCsPerson.notifyDataSetChanged()
        }
    }

    // 高德地图定位------------------------start------------------------
    private fun locate() {
        // An existing client is reused, so calling locate again does not create a second client.
        if (aMapLocationClient == null) aMapLocationClient = AMapLocationClient(this)
        startLocate()
    }

    //设置定位参数
    private fun startLocate() {
        // A single, battery-saving fix with address lookup, so onLocationChanged can show
        // aMapLocation.address. The option and listener are set before startLocation, so the
        // result reaches this activity.
        val mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving //定位模式:AMapLocationMode
        mLocationOption.isOnceLocation = true//设置单次定位
        mLocationOption.isNeedAddress = true
        aMapLocationClient!!.setLocationOption(mLocationOption)
        aMapLocationClient!!.setLocationListener(this)//设置定位监听
        aMapLocationClient!!.startLocation()//启动定位
    }

    //停止定位
    private fun destroyLocate() {
        // Does nothing when the client was never created. Otherwise it stops the request before
        // destroying the client.
        aMapLocationClient?.run {
            stopLocation()
            onDestroy()
        }
    }

    /**
     * Keeps exactly one marker on the map, then animates the camera to that point at zoom 15. It
     * is used for both a device fix and a picked location.
     */
    private fun addMarker(lat: Double, lng: Double) {
        //清除以前的坐标
        aMap?.clear()
        val curLatLng = LatLng(lat, lng)
        val markerOption = MarkerOptions()
        markerOption.position(curLatLng)
        markerOption.draggable(false)//设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.daily_map_pin)))// 设置Marker图标
        aMap!!.run {
            clear()
            addMarker(markerOption)
        }
        val cameraUpdate: CameraUpdate = CameraUpdateFactory.newLatLngZoom(curLatLng, 15f)
        //地图移动
        aMap!!.animateCamera(cameraUpdate)
    }

    /**
     * An errorCode of 0 is treated as success; the address label, lat and lon are then set
     * together and pinned. On failure the earlier values stay and only a toast and a log entry
     * appear.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation) {
        if (aMapLocation.errorCode == 0) {
            find<TextView>(R.id.inspectLocationTv).text = aMapLocation.address//地址
            lat = aMapLocation.latitude//纬度
            lon = aMapLocation.longitude//经度
            addMarker(lat, lon)
        }else {
            ToastUtil.show(this, "定位失败")
            AppLog.e("定位失败 = " + aMapLocation.errorCode + "    " + aMapLocation.errorInfo)
        }
    }
    // 高德地图定位------------------------end------------------------

    private fun initRecyclerView() {
        //抽送人
        adapterFlexCsMan = AdapterFlexName()
        // Removing a name chip calls onItemChildClick on this activity. The empty view is set only
        // when the adapter has none yet.
        find<RecyclerView>(R.id.listViewCsMan).run {
            layoutManager = initLayoutManager()
            adapterFlexCsMan.setOnItemChildClickListener(this@AddDailyInspectionActivity)
            // The starting hint is the not-required one, matching the "passed" layout. The radio
            // listener swaps it for result 2.
            if (adapterFlexCsMan.emptyView == null) adapterFlexCsMan.setEmptyView(R.layout.flex_layout_empty_must_not_select, find<RecyclerView>(R.id.listViewCsMan))
            adapter = adapterFlexCsMan
        }

        //不通过时的抄送人
        adapterFlexCsPerson = AdapterFlexName()
        find<RecyclerView>(R.id.listViewCsPerson).run {
            layoutManager = initLayoutManager()
            adapterFlexCsPerson.setOnItemChildClickListener(this@AddDailyInspectionActivity)
            // The list for "not passed" always uses the must-select hint. checkNotNull rejects it
            // empty for result 3.
            if (adapterFlexCsPerson.emptyView == null) adapterFlexCsPerson.setEmptyView(R.layout.flex_layout_empty_must_select, find<RecyclerView>(R.id.listViewCsPerson))
            adapter = adapterFlexCsPerson
        }
    }

    /**
     * Each RecyclerView gets its own instance, because Android does not allow one layout manager
     * on two RecyclerViews. The settings give left-aligned rows of chips that wrap.
     */
    private fun initLayoutManager(): FlexboxCastLayoutManager {
        return FlexboxCastLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.FLEX_START
            justifyContent = JustifyContent.FLEX_START
        }
    }

    /**
     * Routes each click by view id to a dialog, a person picker or a result-returning screen.
     */
    fun btnClick(view: View) {
        when (view.id) {
            // Submitting needs a confirmation first. Validation runs inside submit, after the
            // confirmation.
            R.id.tvRight -> DialogUtil.showDialog(this,"是否提交？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        submit()
                    }
                })
            // The section picker sets the label and sectionId together, and the sub-item picker
            // reads sectionId. Another section clears the sub-item picked under the old one.
            R.id.tvSection ->SectionUtil.showDialog(this, this, false) { name, id ->
                if (id != sectionId) {
                    inspection_item_number = ""
                    find<TextView>(R.id.tvFbfx).text = ""
                }
                // The label and sectionId are set together. checkNotNull tests the label, while
                // the request and the sub-item picker use the id.
                find<TextView>(R.id.tvSection).text = name; sectionId = id
            }
            R.id.tvDanger -> { // 隐患类型
                // The choices come from a string array resource. Only the id that StatementUtil
                // derives from the picked text is sent as trouble_type.
                val list = resources.getStringArray(R.array.safe_select_danger).toList()
                DialogUtil.showSinglePickDialog(this, getString(R.string.please_select), list) { selStr, _ ->
                    find<TextView>(R.id.tvDanger).text = selStr
                    dangerId = StatementUtil.getDangerIdInspection(selStr)
                }
            }
            // The inspector, rectifier and reviewer all go through choosePersonSingle. The tag it
            // stores decides which field the result fills.
            R.id.inspectPeopleTv -> choosePersonSingle("typeXJR")
            R.id.inspectTimeTv -> DialogUtil.showDatePickerDialog(this, listener = object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(ints: IntArray, ss: Array<out String>, s: String) {
                    find<TextView>(R.id.inspectTimeTv).text = s
                }
            }, needTime = false)
            R.id.rectificationManTv -> choosePersonSingle("typeZGR")
            R.id.changeTimeTv -> DialogUtil.showDatePickerDialog(this, listener = object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(ints: IntArray, ss: Array<out String>, s: String) {
                    // Date and time are picked with needTime true, and ":00" is appended to add
                    // seconds. The inspection date above uses needTime false and no suffix.
                    find<TextView>(R.id.changeTimeTv).text = "$s:00"
                }
            }, needTime = true)
            R.id.reInspectionPersonTv -> choosePersonSingle("typeFJR")
            R.id.reinspectionTimeTv -> DialogUtil.showDatePickerDialog(this, listener = object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(ints: IntArray, ss: Array<out String>, s: String) {
                    find<TextView>(R.id.reinspectionTimeTv).text = "$s:00"
                }
            }, needTime = true)
            R.id.ivCsMan -> choosePersonMany("typeCsMan")
            R.id.ivCsPerson -> choosePersonMany("typeCsPerson")
            R.id.tvProjectName -> {
                // These labels are fixed. Only the chosen label text is stored, and submit sends
                // it as inspection_project_name.
                val list = listOf("泵站工程","附属用房","室外工程")
                DialogUtil.showSinglePickDialog(this, "请选择工程名称", list) { label, _ ->
                    find<TextView>(R.id.tvProjectName).text = label
                }
            }
            R.id.tvFbfx -> { // 分部分项
                // The sub-item screen needs the section id, so it is blocked until a section is
                // chosen.
                if (sectionId == 0) {
                    ToastUtil.show(this, "请选择标段"); return
                }
                // Asks for the sub-items of sectionId. The result comes back under request code
                // 2007.
                NavigateUtil.newIntent("/personnel/PartialChoose")
                    .putExtra("type",1)
                    .putExtra("id",sectionId)?.navigation(this, 2007)
            }
        }
    }

    //选择填写的复检人，整改人，巡检人
    private fun choosePersonSingle(type: String) {
        // typeMan must be set before navigating, because all three single pickers share request
        // code 2001. onActivityResult reads it to pick the field to fill.
        typeMan = type
        NavigateUtil.newIntent("/personnel/PersonChoose")
                .putExtra("type", 1) // 1单选
                ?.navigation(this, 2001)
    }

    //选择抽送人
    private var typeMan = ""// 区分选择的人员类型

    /**
     * Both copy lists share request code 2002. typeMan tells the result which list to replace.
     */
    private fun choosePersonMany(type: String) {
        typeMan = type
        NavigateUtil.newIntent("/personnel/PersonChoose")
                .putExtra("type", 2) // 2多选
                ?.navigation(this, 2002)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every cancelled result is dropped here, including the video and photo codes forwarded
        // below, so those handlers only see RESULT_OK.
        if (Activity.RESULT_OK != resultCode) return
        when (requestCode) {
            2001 -> {
                // A result without a "data" person changes nothing. Only the field that matches
                // typeMan gets the id and name.
                data?.getParcelableExtra<PersonE>("data")?.let {
                    if (typeMan == "typeXJR") {
                        xjrId = it.account_id
                        find<TextView>(R.id.inspectPeopleTv).text = it.account_name
                    }
                    if (typeMan == "typeZGR") {
                        zgrId = it.account_id
                        find<TextView>(R.id.rectificationManTv).text = it.account_name
                    }
                    if (typeMan == "typeFJR") {
                        fjrId = it.account_id
                        find<TextView>(R.id.reInspectionPersonTv).text = it.account_name
                    }
                }
            }
            2002 -> {
                @Suppress("UNCHECKED_CAST")
                (data?.getSerializableExtra("data") as HashMap<Int, ArrayList<PersonE>>).run {
                    val list2 = mutableListOf<PersonE>()
                    for (e in keys) if (this[e] != null) list2.addAll(this[e]!!)

                    //去掉重复元素
                    val treeSet = TreeSet<PersonE>(Comparator { o1, o2 -> o1.account_id.compareTo(o2.account_id) })
                    // The comparator looks only at account_id, so the TreeSet drops people with an
                    // id already present and orders them by id. For example, lists [5, 3] and [3,
                    // 9] become 3, 5, 9.
                    treeSet.addAll(list2)

                    // A new pick replaces the whole list instead of adding to it.
                    if (typeMan == "typeCsMan") {
                        listCsMan.clear()
                        listCsMan.addAll(treeSet)
                        adapterFlexCsMan.setNewData(listCsMan)
                    }
                    if (typeMan == "typeCsPerson") {
                        listCsPerson.clear()
                        listCsPerson.addAll(treeSet)
                        adapterFlexCsPerson.setNewData(listCsPerson)
                    }
                }
            }
            // 选择位置返回
            3021 -> {
                // A location picked on another screen overrides the device fix. The address,
                // coordinates and marker are updated together.
                find<TextView>(R.id.inspectLocationTv).text = data!!.getStringExtra("addr")
                lat = data.getDoubleExtra("lat", 0.0)
                lon = data.getDoubleExtra("lng", 0.0)
                addMarker(lat, lon)
            }
            // Video capture results are handed back to the video adapter, which handles them
            // itself.
            3013, 21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
            // Photo results go to the PhotoPicker view. submit later reads its data2.
            1013, 2013 -> find<PhotoPicker>(R.id.pictureList).onActivityResult(requestCode, resultCode, data)
            // 分部分项信息回执
            2007 -> {
                // A null project_item_number is stored as an empty string. The label shows the
                // name and number together.
                data?.getParcelableExtra<PartialChildE>("data")?.let {
                    inspection_item_number = it.project_item_number ?: ""
                    find<TextView>(R.id.tvFbfx).text = it.getNameAndNo()
                }
            }
        }
    }

    /**
     * The clicked chip is removed from the backing list by position, and the adapter is refreshed
     * with the same list.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter == adapterFlexCsMan) { //抽送人
            listCsMan.removeAt(position)
            adapterFlexCsMan.setNewData(listCsMan)
        }
        if (adapter == adapterFlexCsPerson) {//不通过时的抄送人
            listCsPerson.removeAt(position)
            adapterFlexCsPerson.setNewData(listCsPerson)
        }
    }

    //返回选择人员数据 用， 分开的ids
    private fun getMutiData(adapter: BaseQuickAdapter<*, *>?): String {
        // A null adapter throws, and an empty adapter gives "". Otherwise the account ids are
        // joined with commas, for example ids 4 and 8 give "4,8".
        if (adapter == null) throw NullPointerException()
        if (adapter.data.size == 0) return ""
        val sb = StringBuilder()
        if (adapter == adapterFlexCsMan) {// 抽送人
            adapterFlexCsMan.data.forEach { sb.append(it.account_id).append(",") }
            if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)//去除最后一个“，”
            return sb.toString()
        }
        if (adapter == adapterFlexCsPerson) { //不通过时的抄送人
            adapterFlexCsPerson.data.forEach {sb.append(it.account_id).append(",") }
            if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)//去除最后一个“，”
            return sb.toString()
        }
        // Any adapter other than the two copy-list adapters yields an empty string.
        return ""
    }

    /**
     * Checks the required fields in a fixed order and stops at the first gap, so only one toast is
     * shown. It reads label texts, not ids. "Passed" needs no extra fields; "partially passed"
     * needs at least one copy person; "not passed" needs the rectifier, rectification time and
     * requirement, reviewer, copy people and completion time.
     */
    private fun checkNotNull(): Boolean {
        if (find<TextView>(R.id.tvSection).text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请选择标段"); return false
        }
        if (find<EditText>(R.id.inspectThemeTv).text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请输入巡检主题")
            return false
        }
        if (find<TextView>(R.id.tvDanger).text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请选择隐患类型")
            return false
        }
        if (find<TextView>(R.id.tvProjectName).text.isNullOrBlank()) {
            ToastUtil.show(baseContext, "请选择工程名称")
            return false
        }
        if (find<TextView>(R.id.inspectPeopleTv).text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请选择巡检人")
            return false
        }
        if (find<TextView>(R.id.inspectTimeTv).text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请选择巡检时间")
            return false
        }
        if (find<EditText>(R.id.etContent).text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请输入巡检内容")
            return false
        }
        if (find<RadioButton>(R.id.inspectionResultRb2).isChecked) { //部分通过
            if (adapterFlexCsMan.data.size == 0) {
                ToastUtil.show(this, "请选择抄送人")
                return false
            }
        }
        if (find<RadioButton>(R.id.inspectionResultRb3).isChecked) { //不通过
            if (find<TextView>(R.id.rectificationManTv).text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请选择整改人")
                return false
            }
            if (find<TextView>(R.id.changeTimeTv).text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请选择整改时间")
                return false
            }
            if (find<EditText>(R.id.changeRequireTv).text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请输入整改要求")
                return false
            }
            if (find<TextView>(R.id.reInspectionPersonTv).text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请选择复检人")
                return false
            }
            if (adapterFlexCsPerson.data.size == 0) {
                ToastUtil.show(this, "请选择抄送人")
                return false
            }
            if (find<TextView>(R.id.reinspectionTimeTv).text.toString().trim().isBlank()) {
                ToastUtil.show(this, "请选择完成时间")
                return false
            }
        }
        return true
    }

    /**
     * Runs only when checkNotNull passes. It reads the current radio state to set riskId, resultId
     * and csManIds, then sends everything to the presenter. Hidden rectification fields are sent
     * as they stand; setChangeNull has emptied them since the last result change.
     */
    private fun submit() {
        if (checkNotNull()) {
            // 1 有隐患 0 无隐患
            riskId = if (find<RadioButton>(R.id.rbYes).isChecked) 1 else 0
            // 1通过，2部分通过(有抽送人)，3不通过(整改所有人)
            if (find<RadioButton>(R.id.inspectionResultRb1).isChecked) {//通过
                resultId = 1
                csManIds = getMutiData(adapterFlexCsMan)
            }

            if (find<RadioButton>(R.id.inspectionResultRb2).isChecked) { //部分通过
                resultId = 2
                csManIds = getMutiData(adapterFlexCsMan)
            }
            if (find<RadioButton>(R.id.inspectionResultRb3).isChecked) { //不通过
                // On "not passed" the ids come from the not-passed copy list. They still go into
                // the same copy_union field that the other results use.
                resultId = 3
                csManIds = getMutiData(adapterFlexCsPerson)
            }
            val addData = RInspectionAdd(
                organ_id_union = sectionId,
                daily_inspection_title = find<EditText>(R.id.inspectThemeTv).text.toString().trim(),// 巡检主题
                trouble_type = dangerId, // 隐患类型
                daily_inspection_account_id_union = xjrId,
                daily_inspection_date = find<TextView>(R.id.inspectTimeTv).text.toString().trim(),
                daily_inspection_position = find<TextView>(R.id.inspectLocationTv).text.toString().trim(),
                daily_inspection_position_x = lon.toString(),//巡检位置经度
                daily_inspection_position_y = lat.toString(),//巡检位置纬度
                daily_inspection_content = find<EditText>(R.id.etContent).text.toString().trim(),
                daily_inspection_remark = find<EditText>(R.id.etRemark).text.toString().trim(),
                daily_inspection_danger_area = riskId,
                daily_inspection_result = resultId,
                copy_union = csManIds,//抽送人
                rec_union = zgrId,//整改人
                rec_time = find<TextView>(R.id.changeTimeTv).text.toString().trim(),
                rec_require = find<EditText>(R.id.changeRequireTv).text.toString().trim(),
                return_union = fjrId,
                daily_inspection_limit = find<TextView>(R.id.reinspectionTimeTv).text.toString().trim(),
                pid = inspectionId, // 检查计划的id
                inspection_project_name = find<TextView>(R.id.tvProjectName).text.toString(),
                inspection_item_number = inspection_item_number
            )
            // The presenter receives the form together with the videos from the video adapter and
            // the photos from the picker.
            mPresenter?.addData(videoList = adapterVideo.data, picList = find<PhotoPicker>(R.id.pictureList).data2, r = addData)
        }
    }

    /**
     * Posts the refresh event tagged "update_inspection_list". A second event tagged
     * "toChoseDetail" is posted only when the form was opened for a plan.
     */
    override fun addSuccessful() {
        // 新增成功，刷新列表
        EventBus.getDefault().post(EventBusObject(1), "update_inspection_list")
        // 保存成功刷新任务列表
        if (inspectionId != 0) EventBus.getDefault().post(EventBusObject(1), "toChoseDetail")

        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        // The success layer stays for 2000 ms, then it is dismissed and the activity closes
        // itself.
        timer = RxTimer()
        timer?.timer(2000, object:RxTimer.IRxNext{
            override fun doNext(number: Long) {
                layer.dismiss()
                killMyself()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        find<TextureMapView>(R.id.myMapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        find<TextureMapView>(R.id.myMapView).onPause()
    }

    /**
     * Location is stopped and released before the map view is destroyed. aMap is cleared after
     * super.onDestroy, so later null-safe calls on it do nothing.
     */
    override fun onDestroy() {
        destroyLocate()
        find<TextureMapView>(R.id.myMapView).onDestroy()
        super.onDestroy()
        aMap = null
    }
}
