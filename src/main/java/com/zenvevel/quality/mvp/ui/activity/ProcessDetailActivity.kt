/*
 * Shows one quality process inspection record and lets the current account approve, reject, edit
 * or resubmit it. The flow starts in initData, which asks the presenter for the record by the
 * intent's "id"; the presenter answers through setData, which fills the views and caches the
 * record and its ids in fields. Buttons handled in btnClick reuse those cached fields, so approval
 * and editing rely on setData having run first. A rejection reason comes back through onDetermine,
 * and a successful approval ends in approvalSuccess, which tells list screens to refresh and
 * closes this screen.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.permission.PermissionUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerProcessDetailComponent
import com.zenvevel.quality.di.module.ProcessDetailModule
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.mvp.contract.ProcessDetailContract
import com.zenvevel.quality.mvp.presenter.ProcessDetailPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import org.simple.eventbus.EventBus

/**
 * 过程检查详情
 */
class ProcessDetailActivity : IBaseActivity<ProcessDetailPresenter>(), ProcessDetailContract.View,
    DialogUtil.OnDetermineListener {
    /**
     * Filled only by setData; handed unchanged to ProcessAddActivity when editing or reapplying.
     */
    private var processInfo: ProcessE? = null
    /**
     * Stays -1 until setData stores the loaded record's id, and approval calls send whatever value
     * it holds.
     */
    private var itemId: Int = -1
    private var approverId: Int = -1
    /**
     * The title-bar action, labelled as edit, hidden at first and shown by setData only for a
     * pending record the current account does not approve.
     */
    private lateinit var tvRight: TextView
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerProcessDetailComponent.builder().appComponent(appComponent).processDetailModule(ProcessDetailModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_process_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_process_inspection_detail)
        tvRight = findViewById<TextView>(R.id.tvRight)
        tvRight.text = getString(R.string.edit)
        tvRight.visibility = View.GONE
        // A local that shadows the field; a missing extra falls back to 0, and the itemId field is
        // not changed here.
        val itemId = intent.getIntExtra("id", 0)
        mPresenter?.queryQualityProcessInspectionInfo(itemId)
    }

    /**
     * Approve sends state 2 at once, while reject first asks for a reason and sends state 3 from
     * onDetermine. Edit opens the form with type 2 and needs UPDATE rights, and reapply opens it
     * with type 3 and needs UPLOAD rights.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnApprovalFail -> DialogUtil.showEditReasonDialog(this@ProcessDetailActivity, listener = this)
            R.id.btnApproved -> mPresenter?.approvalQualityProcessInspection(itemId, approverId, 2)
            R.id.tvRight -> PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.QualityProcessInspection, PermissionOperateUtil.Action.UPDATE) {
                if (it) {
                    requestPermission(2)
                }
            }
            R.id.btnReApply -> {
                PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.QualityProcessInspection, PermissionOperateUtil.Action.UPLOAD) {
                    if (it) {
                        requestPermission(3)
                    }
                }
            }
        }
    }

    /**
     * Coarse and fine location must both be granted before the form opens. On refusal the user
     * gets a toast and is sent to the settings page with request code 1112.
     */
    private fun requestPermission(type: Int) {
        PermissionUtil.requestPermission(this@ProcessDetailActivity,
            object : PermissionUtil.PermissionCallBack {
                override fun onGranted() {
                    val intent = Intent(this@ProcessDetailActivity, ProcessAddActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("processInfo", processInfo)
                    launchActivity(intent)
                }

                override fun onFail() {
                    ToastUtil.show(this@ProcessDetailActivity, getString(R.string.permission_fail_tip))
                    PermissionUtil.toSetPage(this@ProcessDetailActivity, 1112)
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * The fields stored first are the ones btnClick and onDetermine use later.
     */
    override fun setData(entity: ProcessE) {
        processInfo = entity
        itemId = entity.process_inspection_id
        approverId = entity.approval_account_id_union
        findViewById<TextView>(R.id.tvOrgan).text = entity.organ
        // The `!!` makes a record without a submit time throw here, before the later views are
        // filled.
        findViewById<TextView>(R.id.tvCheckTime).text = TimeUtil.changeTimeFormat(entity.process_inspection_submit_time!!)
        findViewById<TextView>(R.id.tvCheckParts).text = entity.getNameAndNo()
        findViewById<TextView>(R.id.tvHideProject).text =
            getString(if (entity.process_inspection_is_hide == 1) R.string.`is` else R.string.not)
        findViewById<TextView>(R.id.tvLocation).text = entity.process_inspection_submit_location
        findViewById<TextView>(R.id.tvRecorder).text = entity.daily_inspection_account_name

        findViewById<TextView>(R.id.tvProjectName).text = entity.process_inspection_project_name.defaultValue("")
        findViewById<TextView>(R.id.tvBhLc).text = entity.process_inspection_mile_num.defaultValue("")
        findViewById<TextView>(R.id.tvRemark).text = entity.process_inspection_remark.defaultValue("")

        // Only state 1 counts as qualified and gets the green tick; every other value shows
        // unqualified with the pink cross.
        if (entity.process_inspection_state == 1) {
            findViewById<TextView>(R.id.tvQualitySituation).text = getString(R.string.quality_standards)
            findViewById<ImageView>(R.id.ivStatus).setImageResource(R.mipmap.icon_list_tick)
            findViewById<TextView>(R.id.tvQualitySituation).setTextColor(ContextCompat.getColor(this, R.color.color_green))
        } else {
            findViewById<TextView>(R.id.tvQualitySituation).text = getString(R.string.quality_unqualified)
            findViewById<ImageView>(R.id.ivStatus).setImageResource(R.mipmap.icon_list_cross)
            findViewById<TextView>(R.id.tvQualitySituation).setTextColor(ContextCompat.getColor(this, R.color.color_pink))
        }
        findViewById<TextView>(R.id.tvAcceptanceDesc).text = entity.process_inspection_content

        val pictureList = arrayListOf<String>()
        // pic_list must not be null. An empty list hides the picker instead of giving it no data.
        entity.pic_list!!.forEach {
            pictureList.add(it.url)
        }
        if (pictureList.isNullOrEmpty()) {
            findViewById<PhotoPicker>(R.id.pictureList).visibility = View.GONE
        } else {
            findViewById<PhotoPicker>(R.id.pictureList).setNewData(pictureList)
        }

        findViewById<TextView>(R.id.tvApprover).text = entity.daily_inspection_approval_account_name
        findViewById<TextView>(R.id.tvApprovalTime).text = entity.process_inspection_approval_time.defaultValue()
        // States other than 1, 2 and 3 leave the result text as it is in the layout.
        when (entity.process_inspection_approval_state) {
            1 -> {
                findViewById<TextView>(R.id.tvResult).setTextColor(ContextCompat.getColor(this, R.color.color_yellow_1))
                findViewById<TextView>(R.id.tvResult).text = getString(R.string.approval)
                // Example: if the stored accountId is 42 and approval_account_id_union is 42, the
                // approve and reject row appears and edit stays hidden; any other stored id shows
                // edit instead.
                if (DataHelper.getIntergerSF(this, "accountId") == entity.approval_account_id_union) {
                    findViewById<LinearLayout>(R.id.llApproval).visibility = View.VISIBLE
                    tvRight.visibility = View.GONE
                } else {
                    tvRight.visibility = View.VISIBLE
                }
            }
            2 -> {
                findViewById<TextView>(R.id.tvResult).setTextColor(ContextCompat.getColor(this, R.color.color_theme))
                findViewById<TextView>(R.id.tvResult).text = getString(R.string.approved)
            }
            3 -> {
                findViewById<TextView>(R.id.tvResult).setTextColor(ContextCompat.getColor(this, R.color.color_pink))
                findViewById<TextView>(R.id.tvResult).text = getString(R.string.approval_fail)
                // Reapply is offered only when the record has not been re-approved yet (flag 0)
                // and the stored account is the submitter, not the approver.
                if (entity.process_inspection_is_re_approval == 0 && DataHelper.getIntergerSF(this, "accountId") == entity.account_id_union) {
                    findViewById<CardView>(R.id.reapply).visibility = View.VISIBLE
                }
                findViewById<View>(R.id.divideLine).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llReason).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvReason).text = entity.process_inspection_approval_remark
            }
        }
    }

    /**
     * Posts 1 under the tag "update_process_list" so subscribers can reload, and keeps the success
     * dialog up for 2000 ms before dismissing it and closing the screen.
     */
    override fun approvalSuccess() {
        val dialog = DialogUtil.showSuccess(this, tip = R.string.approval_success)
        dialog.show()
        EventBus.getDefault().post(1, "update_process_list")
        // Kept in the inherited timer field rather than a local.
        timer = RxTimer()
        timer?.timer(2000L, object : RxTimer.IRxNext {
            override fun doNext(time: Long) {
                dialog.dismiss()
                killMyself()
            }
        })
    }

    /**
     * The reason typed in the dialog is sent with state 3, using the ids cached by setData.
     */
    override fun onDetermine(content: String) {
        mPresenter?.approvalQualityProcessInspection(itemId, approverId, 3, content)
    }
}
