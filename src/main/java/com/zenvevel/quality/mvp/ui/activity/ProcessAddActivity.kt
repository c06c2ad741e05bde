/*
 * Creates, edits or resubmits a process quality inspection record, depending on the "type" intent
 * extra: 1 adds, 2 edits and 3 reapplies. initData wires the radio groups and the AMap location
 * client, and for types 2 and 3 fills the form from a ProcessE parcelable. Pickers for section,
 * project name, inspection part and approver write into private fields, and submit() passes these
 * with the form text to ProcessAddPresenter. Choosing a section that differs from preOrganId
 * clears the chosen part, and the part picker will not open until a section is set. When the
 * presenter reports success, an EventBus event asks the list to refresh and the screen closes two
 * seconds later.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.AMapUtil
import com.zenvevel.common.util.AppLog
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerProcessAddComponent
import com.zenvevel.quality.di.module.ProcessAddModule
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.mvp.contract.ProcessAddContract
import com.zenvevel.quality.mvp.presenter.ProcessAddPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.quality_activity_process_add.*
import org.simple.eventbus.EventBus

//新增/编辑工序质量检查记录
class ProcessAddActivity : IBaseActivity<ProcessAddPresenter>(), ProcessAddContract.View, AMapLocationListener {

    /**
     * Submitter id, read from shared preferences in initData and sent with every submit.
     */
    private var accountId: Int = 0
    private var approvalState: Int = 0//审核状态
    /**
     * Stays 0 until an approver is picked (request 2006) or loaded from an existing record.
     */
    private var approverId: Int = 0
    /**
     * The record's process_inspection_id; it stays 0 when adding.
     */
    private var itemId: Int = 0
    /**
     * lat and lng are filled from the record or from a location fix with errorCode 0. Otherwise
     * they stay 0.0 and are sent that way.
     */
    private var lat: Double = 0.0
    private var lng: Double = 0.0
    private var mLocationClient: AMapLocationClient? = null
    /**
     * Organ id of the chosen part. 0 means no part is chosen, and a section change resets it to 0.
     */
    private var process_inspection_item_organ_id_union: Int = 0
    /**
     * -1 means no section is chosen yet. The tvCheckParts click checks for this before opening the
     * part picker.
     */
    private var organId: Int = -1
    private var submitTime: String = ""
    /**
     * 1 means meets standards and 2 means unqualified. The rgQualitySituation listener keeps it in
     * sync.
     */
    private var quality: Int = 1
    /**
     * 1 means hidden work (rbYes) and 2 means not hidden.
     */
    private var isHideProject: Int = 1
    /**
     * Copied from the "type" extra. It picks the title, decides whether to prefill, and is sent to
     * the presenter.
     */
    private var pageType: Int = 1
    /**
     * Picture names already stored on the server for the loaded record. checkEmpty treats a
     * non-empty value as enough pictures even when none were newly added.
     */
    private var fileNames: String = ""

    //工程部位编号
    private var process_inspection_item_number: String = ""

    /**
     * The last section applied. Comparing against it means re-picking the same section keeps the
     * chosen part; in edit mode it starts at the record's section.
     */
    private var preOrganId = -1

    /**
     * Builds the Dagger component with a module that receives this view, then injects this
     * activity.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerProcessAddComponent
                .builder()
                .appComponent(appComponent)
                .processAddModule(ProcessAddModule(this))
                .build()
                .inject(this)
    }

    /**
     * Supplies the layout resource for this screen.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_process_add
    }

    /**
     * mLocationClient is created here. onResume starts it and onPause stops it, so a fix also
     * arrives in edit mode and replaces the loaded address and coordinates.
     */
    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        // Any checked id other than rbQualityStandards maps to 2. Setting isChecked in
        // initViewValue fires this too, so quality matches the shown button.
        rgQualitySituation.setOnCheckedChangeListener { _, i -> quality = if (i == R.id.rbQualityStandards) 1 else 2 }
        rgHideProject.setOnCheckedChangeListener { _, i -> isHideProject = if (i == R.id.rbYes) 1 else 2 }

        //region- 高德定位
        mLocationClient = AMapLocationClient(this)
        AMapUtil.setOnceLocation(mLocationClient, this)
        //endregion

        accountId = DataHelper.getIntergerSF(this, "accountId")
        tvName.text = DataHelper.getStringSF(this, "userName")

        // A missing extra gives 0. No title is set and nothing is prefilled, but 0 is still passed
        // to the presenter.
        pageType = intent.getIntExtra("type", 0)
        when (pageType) {
            1 -> {
                setTitle(R.string.quality_add_process)
            }
            2 -> {
                setTitle(R.string.quality_edit_process)
                initViewValue()
            }
            3 -> {
                setTitle(R.string.quality_reapply_process)
                initViewValue()
            }
        }
    }

    /**
     * Requires a ProcessE under "processInfo" with a non-null submit time; without them the cast
     * or the !! throws.
     */
    private fun initViewValue() {
        val processInfo = intent.getParcelableExtra<ProcessE>("processInfo") as ProcessE
        process_inspection_item_organ_id_union = processInfo.project_item_organ_id_union
        process_inspection_item_number = processInfo.project_item_number ?: ""
        itemId = processInfo.process_inspection_id
        organId = processInfo.position_organ_id_union
        preOrganId = organId
        quality = processInfo.process_inspection_state
        isHideProject = processInfo.process_inspection_is_hide
        approverId = processInfo.approval_account_id_union
        approvalState = processInfo.process_inspection_approval_state
        submitTime = processInfo.process_inspection_submit_time!!
        lat = processInfo.process_inspection_lat
        lng = processInfo.process_inspection_lng
        process_inspection_item_number = processInfo.project_item_number ?: ""
        process_inspection_item_organ_id_union = processInfo.project_item_organ_id_union

        tvCheckParts.text = processInfo.getNameAndNo()
        tvProjectName.text = processInfo.process_inspection_project_name.defaultValue("")
        tvBhLc.setText(processInfo.process_inspection_mile_num.defaultValue(""))
        tvOrgan.text = processInfo.organ
        tvRemark.setText(processInfo.process_inspection_remark.defaultValue(""))
        etDescription.setText(processInfo.process_inspection_content)
        tvAddress.text = processInfo.process_inspection_submit_location
        // Existing picture URLs go into pictureList. Their file names are joined with commas, and
        // the trailing comma is then removed, e.g. "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
        if (!processInfo.pic_list.isNullOrEmpty()) {
            val urlList = ArrayList<String>()
            //拼接文件名，逗号分隔
            val sb = StringBuilder()
            processInfo.pic_list!!.forEach {
                urlList.add(it.url)
                sb.append(it.file_name).append(",")
            }
            if (sb.length > 1){
                sb.deleteCharAt(sb.length - 1)
            }
            if (urlList.isNotEmpty()) {
                pictureList.addItem(urlList)
            }
        }
        // The stored picture names come from process_inspection_pic, not from pic_list.
        fileNames = processInfo.process_inspection_pic.defaultValue("")
        //质量状况
        if (quality == 1) {
            rbQualityStandards.isChecked = true
        } else {
            rbQualityUnqualified.isChecked = true
        }
        //是否隐蔽
        if (isHideProject == 1) {
            rbYes.isChecked = true
        } else {
            rbNo.isChecked = true
        }
        //审核人
        tvApprover.text = processInfo.daily_inspection_approval_account_name
    }

    /**
     * Dispatches on the clicked view's id: tvRight submits and the others open pickers.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                submit()
            }
            // organId is always overwritten with the picked id, but the label and the part are
            // reset only when the id differs from preOrganId.
            R.id.tvOrgan -> {
                //标段(单位工程)
                SectionUtil.showDialog(this@ProcessAddActivity, this, false) { name, id ->
                    organId = id
                    if (organId != preOrganId) {
                        tvOrgan.text = name
                        //清空部位
                        tvCheckParts.text = ""
                        process_inspection_item_number = ""
                        process_inspection_item_organ_id_union = 0
                        preOrganId = organId
                    }
                }

            }
            // The project name comes from this fixed list of three entries, and only its text is
            // kept.
            R.id.tvProjectName -> {
                //选择工程名称
                DialogUtil.showSinglePickDialog(this@ProcessAddActivity, "请选择工程名称", listOf("泵站工程", "附属用房", "室外工程")) { selStr, _ ->
                    tvProjectName.text = selStr
                }
            }
            // The part list depends on the section, so a section must be chosen first. The picker
            // receives organId and answers through request 2007.
            R.id.tvCheckParts -> {
                if (organId == -1) {
                    ToastUtil.show(this@ProcessAddActivity, getString(R.string.quality_please_select_section_first))
                    return
                }
                NavigateUtil.newIntent("/personnel/PartialChoose")
                        .putExtra("type", 1)
                        .putExtra("id", organId)
                        ?.navigation(this, 2007)
            }
            // The result comes back as request 2006 in onActivityResult.
            R.id.tvApprover -> {
                NavigateUtil.newIntent("/personnel/PersonChoose")
                        .putExtra("type", 1)
                        ?.navigation(this, 2006)
            }
        }
    }

    /**
     * Any result other than RESULT_OK is dropped here, including the picture requests.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Results from requests 1013 and 2013 go to the picture widget, which handles them
            // itself.
            1013, 2013 -> {
                pictureList.onActivityResult(requestCode, resultCode, data)
            }
            2007 -> {
                //选取工程部位
                if (data == null) return
                val partialChildE = data.getParcelableExtra<PartialChildE>("data")
                if (partialChildE != null){
                    process_inspection_item_number = partialChildE.project_item_number ?: ""
                    process_inspection_item_organ_id_union = partialChildE.project_item_organ_id_union
                    tvCheckParts.text = partialChildE.getNameAndNo()
                }
            }
            2006 -> {
                //审核人
                if (data == null) return
                val personE = data.getParcelableExtra<PersonE>("data")
                if (personE != null) {
                    approverId = personE.account_id
                    // The label shows the job in brackets when it is present: name "A" with job
                    // "B" gives "A【B】", and a blank job shows just "A".
                    tvApprover.text = if (personE.account_job.isNullOrBlank()) "${personE.account_name}" else "${personE.account_name}【${personE.account_job}】"
                }
            }
            // Takes the first entry of the returned list, so that list must not be empty.
            2005 -> {
                //标段
                if (data == null) return
                val orgList = data.getSerializableExtra("data") as ArrayList<OrgEntity>?
                if (orgList != null) {
                    val orgE = orgList[0]
                    tvOrgan.text = orgE.node.organ
                    organId = orgE.node.organ_id
                }
            }
            else -> {
            }
        }
    }

    /**
     * Validation runs first. flag is 1 only when reapplying (type 3) and 0 otherwise. The
     * arguments are positional and must match the presenter's order.
     */
    private fun submit() {
        if (checkEmpty()) return
        val flag = if (pageType == 3) {
            1
        }else{
            0
        }
        mPresenter?.submit(pageType, pictureList.data2, fileNames,
                accountId, itemId, tvCheckParts.text.toString(), etDescription.text.toString().trim(),
                organId, quality, isHideProject, lat, lng, approverId, 1, submitTime, tvAddress.text.toString(),
                flag, process_inspection_item_organ_id_union, process_inspection_item_number,
                tvProjectName.text.toString().trim().defaultValue(""),
                tvBhLc.text.toString().trim().defaultValue(""),
                tvRemark.text.toString().trim().defaultValue(""))
    }

    /**
     * Stops at the first missing field and shows one toast for it. It returns true when submission
     * must be blocked.
     */
    private fun checkEmpty(): Boolean {
        if (tvOrgan.text.toString().isEmpty()) {
            ToastUtil.show(this@ProcessAddActivity, getString(R.string.quality_please_select_section))
            return true
        }

        if (tvProjectName.text.toString().isBlank()) {
            ToastUtil.show(this@ProcessAddActivity, "请选择工程名称")
            return true
        }

        if (tvBhLc.text.toString().isBlank()) {
            ToastUtil.show(this@ProcessAddActivity, "请输入编号/里程")
            return true
        }

        if (etDescription.text.toString().isBlank()) {
            ToastUtil.show(this@ProcessAddActivity, getString(R.string.quality_please_input_description))
            return true
        }

        // Pictures count as present if there are new pictures or stored file names from the loaded
        // record.
        if (pictureList.data2.isNullOrEmpty() && fileNames.isEmpty()) {
            ToastUtil.show(this@ProcessAddActivity, getString(R.string.quality_please_select_picture))
            return true
        }
        if (tvApprover.text.toString().isEmpty()) {
            ToastUtil.show(this@ProcessAddActivity, getString(R.string.please_choose_approver))
            return true
        }
        return false
    }

    /**
     * Posts 1 under the tag "update_process_list" so list screens can refresh. After 2000 ms, edit
     * and reapply open HomeActivity before finishing, while add only finishes.
     */
    override fun onSuccessful() {
        DialogUtil.showSuccess(this@ProcessAddActivity, null, R.string.submit_success).show()
        EventBus.getDefault().post(1, "update_process_list")

        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                if (pageType == 2 || pageType == 3) {
                    launchActivity(HomeActivity::class.java)
                }
                killMyself()
            }

        })
    }

    /**
     * organList and organStrList are filled together in the same order, so a position picked in
     * the dialog indexes organList directly.
     */
    private var organList: List<OrganE> = listOf()
    private val organStrList: ArrayList<String> = ArrayList()

    /**
     * An empty list shows the no-data toast and opens no dialog. Otherwise the old names are
     * cleared so repeated calls do not pile up entries.
     */
    override fun setOrganList(list: List<OrganE>) {
        this.organList = list

        if (organList.isEmpty()) {
            ToastUtil.show(this@ProcessAddActivity, getString(R.string.default_no_data))
            return
        }

        if (organStrList.isNotEmpty()) {
            organStrList.clear()
        }

        organList.forEach {
            organStrList.add(it.organ)
        }

        showSinglePickDialog()
    }

    /**
     * Applies the same rule as the tvOrgan picker: the section label and the part are reset only
     * when the section id changes.
     */
    private fun showSinglePickDialog() {
        DialogUtil.showSinglePickDialog(this, getString(R.string.quality_select_section), organStrList, object : DialogUtil.OnItemSelectedListener {
            override fun onItemSelected(selStr: String, position: Int) {
                organId = organList[position].organ_id
                if (organId != preOrganId) {
                    tvOrgan.text = selStr

                    //清空部位
                    tvCheckParts.text = ""
                    process_inspection_item_number = ""
                    process_inspection_item_organ_id_union = 0

                    preOrganId = organId
                }
            }
        })
    }

    //region 定位
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // A null fix shows a toast. A fix with a non-zero errorCode is only logged and leaves the
        // address and coordinates unchanged.
        if (aMapLocation != null) {
            AppLog.i("errorCode = ${aMapLocation.errorCode}")
            if (aMapLocation.errorCode == 0) {
                tvAddress.text = aMapLocation.address
                lat = aMapLocation.latitude
                lng = aMapLocation.longitude
            }
        } else {
            ToastUtil.show(this@ProcessAddActivity, "location Error, errInfo:null")
        }
    }

    /**
     * Location runs only while the screen is visible.
     */
    override fun onResume() {
        super.onResume()
        // 启动定位
        mLocationClient?.startLocation()
    }

    override fun onPause() {
        super.onPause()
        // 停止定位
        mLocationClient?.stopLocation()
    }

    // 销毁定位
    override fun onDestroy() {
        // Releases the location client before the base class is torn down.
        mLocationClient?.onDestroy()
        super.onDestroy()
    }
    //endregion

}
