/*
 * Lets the user build a rectification record by picking a person and an organization section,
 * setting a date-time, typing content and attaching pictures and videos, then submitting it
 * through the presenter. On start it asks the presenter for address candidates and runs a one-shot
 * AMap location whose address fills tvAddress2. Person and organization picks come back through
 * onActivityResult by request code. Sections are fetched from the presenter on first tap and kept
 * in two lists that share indexes. Submit checks four fields, builds an RRectificationAdd from the
 * stored ids and formatted date and time, and on success notifies listeners and closes the screen
 * after two seconds.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerRectificationAddComponent
import com.zenvevel.quality.di.module.RectificationAddModule
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.mvp.contract.RectificationAddContract
import com.zenvevel.quality.mvp.presenter.RectificationAddPresenter
import com.zenvevel.quality.request.RRectificationAdd
import com.jess.arms.di.component.AppComponent

import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.quality_activity_rectification_add.*

import org.simple.eventbus.EventBus

class RectificationAddActivity : IBaseActivity<RectificationAddPresenter>(), RectificationAddContract.View {

    /**
     * Injected by Dagger in setupActivityComponent, so it must be set before initData uses it.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo


    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Both ids stay 0 until a pick sets them, and are sent to the presenter as they stand.
     */
    private var organId = 0
    private var personId = 0
    /**
     * Set only by showDatePickerDialog1, so both stay empty until a date is picked.
     */
    private var mDate:String=""
    private var mTime:String=""

    private  var mLocationClient: AMapLocationClient?=null//定位需要的声明
    /**
     * organStrList holds the organ names of organList in the same order, so a dialog position
     * indexes straight into organList.
     */
    private var organList = mutableListOf<OrganE>()
    private val organStrList = arrayListOf<String>()
    /**
     * An errorCode of 0 means the fix succeeded, and its address goes into the field; otherwise
     * the user is asked to type the address.
     */
    private val locateListener = AMapLocationListener {aMapLocation ->//声明定位回调监听器
        if (aMapLocation.errorCode == 0) {
            tvAddress2.setText(aMapLocation.address)
        } else {
            Toast.makeText(getBaseContext(), "获取定位失败，请输入地址信息", Toast.LENGTH_SHORT).show()
        }
    }
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerRectificationAddComponent
            .builder()
            .appComponent(appComponent)
            .rectificationAddModule(RectificationAddModule(this))
            .build()
            .inject(this)
    }

    /**
     * Returns the layout resource used for this screen.
     */
    override fun initView(savedInstanceState: Bundle?): Int = R.layout.quality_activity_rectification_add

    /**
     * The footer is added before the adapter is handed to videoList, so the list is built with it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_initiate_rectification)
        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)
        mPresenter?.getLocate()
        initLocate()
    }

    /**
     * Presenter callback that feeds the address candidates into tvAddress2.
     */
    override fun updateLocate(positions: MutableList<String>) {
        tvAddress2.setNewData(positions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result that is not OK, such as a cancelled picker, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Picture request codes go to pictureList and video codes go to adapterVideo.
            1013, 2013 ->
                pictureList.onActivityResult(requestCode, resultCode, data)
            3013, 21111 ->
                adapterVideo.onActivityResult(requestCode, resultCode, data)
            // 2002 matches the request code used when the person chooser is opened with type 1 in
            // btnClick.
            2002 -> {
                if (data != null) {
                    data.getParcelableExtra<PersonE>("data")?.let {
                        personId = it.account_id
                        tvPerson.text = it.account_name.toString()
                    }
                }
            }
            2003 -> {
                if (data != null) {
                    (data.getSerializableExtra("data") as ArrayList<*>?)?.let {
                        // Only the first element of the returned list is used, and it is cast to
                        // OrgEntity.
                        val orgE = it[0] as OrgEntity
                        organId = orgE.node.organ_id
                        tvAddress1.text = orgE.node.organ
                    }
                }
            }
        }
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> submit()
            R.id.tvPerson -> NavigateUtil.newIntent("/personnel/PersonChoose")?.putExtra("type", 1)?.navigation(this, 2002)
            // Cached sections open the dialog at once; otherwise queryOrgan runs, and its reply
            // reaches setOrganList, which opens the dialog.
            R.id.tvAddress1 -> if (!organList.isEmpty() && !organStrList.isEmpty()) {
                showSinglePickDialog()
            } else{
                mPresenter?.queryOrgan()
            }
            R.id.tvTime -> showDatePickerDialog1()
        }
    }


    private fun showSinglePickDialog() {
        val title = getString(R.string.quality_select_section)
        DialogUtil.showSinglePickDialog(this, title, organStrList, object : DialogUtil.OnItemSelectedListener {
            override fun onItemSelected(selStr: String, position: Int) {
                tvAddress1.text = selStr
                organId = organList[position].organ_id
            }
        })
    }

    /**
     * organList is replaced even when empty, so the next tap queries again. Clearing organStrList
     * first keeps a second fetch from adding duplicate names.
     */
    override fun setOrganList(list:MutableList<OrganE>){
        this.organList = list
        if (list.isNullOrEmpty()){
            ToastUtil.show(this,getString(R.string.default_no_data))
            return
        }
        if(organStrList.isNotEmpty()){
            organStrList.clear()
        }
        organList.forEach {
            organStrList.add(it.organ)
        }
       showSinglePickDialog()
    }


   private fun showDatePickerDialog() {
        if (!::datePickerDialog.isInitialized) {
            val calendar = Calendar.getInstance()
            datePickerDialog = DatePickerDialog(this
                ,DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    tvTime.text = "$year-" + String.format(Locale.getDefault(), "%02d", month + 1) + "-" + String.format(Locale.getDefault(), "%02d", dayOfMonth)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        }
        datePickerDialog?.show()
    }

    /**
     * The picked date gets ":00" appended as seconds. For example "… 09:30" becomes "… 09:30:00",
     * and mTime is then formatted as "09:30:00".
     */
    private fun showDatePickerDialog1() {
        DialogUtil.showDatePickerDialog(this, object : com.zenvevel.common.widget.DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(select: IntArray?, strings: Array<out String>?, date: String?) {
                tvTime.text = "$date:00"
                mDate=TimeUtil.changeTimeFormat("$date:00")
               mTime= TimeUtil.changeTimeFormat("$date:00", format2 = "HH:mm:ss")
            }
        })
    }

    /**
     * Posts 1 under the "update_rectification_list" tag for subscribers, then after a 2000 ms
     * timer dismisses the dialog and finishes.
     */
    override fun addSuccessful() {
        val dialog = DialogUtil.showSuccess(this, null, R.string.submit_successful)
        dialog.show()
        EventBus.getDefault().post(1, "update_rectification_list")
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                dialog.dismiss()
                finish()
            }
        })
    }

    /**
     * Only person, time, section and content are required; tvAddress2 may be blank.
     */
    private fun submit() {
        if (!tvPerson.text.isNullOrBlank()
            && !tvTime.text.isNullOrBlank()
            && !tvAddress1.text.isNullOrBlank()
            && !tvContent.text.isNullOrBlank()) {
            val rRectificationAdd = RRectificationAdd(organId, personId,tvContent.text.toString(),tvAddress2.text.toString(), mDate,mTime)
            // Sends the videos, the pictures from data2 and the form request together.
            mPresenter?.addData(adapterVideo.getData(), pictureList.data2, rRectificationAdd)
        } else {
            ToastUtil.show(baseContext, R.string.please_input_full_info)
        }
    }
    /**
     * The location client is torn down before super.onDestroy runs.
     */
    override fun onDestroy() {
        destroyLocate();
        super.onDestroy()
    }
    /**
     * Creates the client only once and reuses it on later calls.
     */
    private fun initLocate(){
        if(mLocationClient==null){
            mLocationClient=AMapLocationClient(this)//初始化定位
        }
        startLocate()
    }
    private fun destroyLocate(){
        if (null != mLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中必须调用AMapLocationClient的onDestroy
             */
            mLocationClient!!.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient!!.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        }
    }
    private fun startLocate(){
        val mLocationOption = AMapLocationClientOption()//声明mLocationOption对象
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式为低功耗模式
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        // Asks for an address, since the listener shows aMapLocation.address.
        mLocationOption.setNeedAddress(true)
        // This relies on initLocate having created mLocationClient first.
        mLocationClient!!.setLocationOption(mLocationOption);
        mLocationClient!!.setLocationListener(locateListener);//设置定位监听
        mLocationClient!!.startLocation();//启动定位

    }
}
