/*
 * The leave form: initData fills the fields from a passed LeaveE when editing, and the pickers set
 * leaveType, start and end. Dates come back from DateChooseActivity under request code 1111.
 * submit checks the fields and builds an RLeaveAdd for LeaveAddPresenter, whose leave_id is 0
 * unless an existing request was passed in. On success submitSuccess shows a toast, announces the
 * edit if there was one, and closes with RESULT_OK.
 */
package com.zenvevel.attendance.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenvevel.attendance.R
import com.zenvevel.attendance.di.component.DaggerLeaveAddComponent
import com.zenvevel.attendance.di.module.LeaveAddModule
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.mvp.contract.LeaveAddContract
import com.zenvevel.attendance.mvp.presenter.LeaveAddPresenter
import com.zenvevel.attendance.request.RLeaveAdd
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.attend_activity_leave_add.*
import org.simple.eventbus.EventBus

/**
 * Applies for leave ("type" "add"; RESULT_OK when filed) or edits the "leaveInfo" one ("type"
 * "edit"; the list reloads through "update_leave").
 */
class LeaveAddActivity : IBaseActivity<LeaveAddPresenter>(), LeaveAddContract.View {

    /**
     * Null when adding; when editing, the request being changed, whose id and applicant are sent
     * again.
     */
    private var leave: LeaveE? = null
    /**
     * 0 means no kind has been chosen yet and blocks submit; valid choices start at 1.
     */
    private var leaveType = 0
    /**
     * Both hold only the day part; submit appends the start and end times of day.
     */
    private var start = ""
    private var end = ""

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLeaveAddComponent.builder().appComponent(appComponent).leaveAddModule(LeaveAddModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.attend_activity_leave_add

    override fun initData(savedInstanceState: Bundle?) {
        if (intent.getStringExtra("type") == "edit") {
            leave = intent.getSerializableExtra("leaveInfo") as LeaveE?
        }
        leave?.let {
            toolbar_title.setText(R.string.attend_leave_edit)
            leaveType = it.leave_type
            // take(10) keeps just the leading date of the stored "date time" text, so saving again
            // does not append a second time.
            start = it.leave_start.take(10)
            end = it.leave_end.take(10)
            // For a type code outside the array, getOrElse shows nothing instead of throwing.
            tvType.text = resources.getStringArray(R.array.attend_leave_type).getOrElse(leaveType) { "" }
            tvStart.text = start
            tvEnd.text = end
            etReason.setText(it.leave_reason)
        }
        // Picking the first entry shown, position 0, gives leaveType 1, the same index the full
        // array uses for that entry.
        rlType.setOnClickListener {
            // The first entry of the list is "all", a filter only.
            DialogUtil.showSinglePickDialog(this, getString(R.string.attend_leave_type),
                resources.getStringArray(R.array.attend_leave_type).drop(1)) { name, position ->
                leaveType = position + 1
                tvType.text = name
            }
        }
        llDate.setOnClickListener { startActivityForResult(Intent(this, DateChooseActivity::class.java), 1111) }
        btnSubmit.setOnClickListener { submit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            // The chosen range comes back as a Pair; toString turns each end into the text that
            // submit extends.
            val pair = data?.getSerializableExtra("data") as Pair<*, *>
            start = pair.first.toString()
            end = pair.second.toString()
            tvStart.text = start
            tvEnd.text = end
        }
    }

    private fun submit() {
        val reason = etReason.text.toString().trim()
        // The checks run in order and the first one that fails picks the toast; end needs no check
        // because it is always set together with start.
        val tip = when {
            leaveType == 0 -> R.string.attend_choose_leave_type
            start.isEmpty() -> R.string.attend_choose_leave_date
            reason.isEmpty() -> R.string.attend_input_leave_reason
            else -> 0
        }
        if (tip != 0) {
            ToastUtil.show(this, getString(tip))
            return
        }
        // The stored login fills the applicant fields only for a new request; an edit keeps the
        // original applicant's.
        val user = DataHelper.getDeviceData<LoginE>(this, "user")
        mPresenter?.submit(RLeaveAdd(
            leave_id = leave?.leave_id ?: 0,
            account_id_union = leave?.account_id_union ?: user?.account_id ?: 0,
            account_name = leave?.account_name ?: user?.account_name.orEmpty(),
            leave_type = leaveType,
            leave_start = "$start 00:00:00",
            leave_end = "$end 23:59:59",
            leave_reason = reason
        ))
    }

    override fun submitSuccess() {
        ToastUtil.show(this, getString(R.string.attend_submit_success))
        // A new request posts nothing here; its caller learns of it through RESULT_OK instead.
        if (leave != null) EventBus.getDefault().post(EventBusObject(leave!!.leave_id), "update_leave")
        setResult(Activity.RESULT_OK)
        finish()
    }

}
