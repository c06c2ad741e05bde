/*
 * Shows one LeaveE received as "leaveInfo" and lets a permitted user decide it or lets its
 * applicant edit it. show fills every field from the current leave and decides which actions are
 * visible. approve sends an RLeaveApproval naming the logged-in user as examiner. After success,
 * approvalSuccess copies the decision into leave and redraws. Edits open LeaveAddActivity with
 * request code 1113.
 */
package com.zenvevel.attendance.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenvevel.attendance.R
import com.zenvevel.attendance.di.component.DaggerLeaveDetailComponent
import com.zenvevel.attendance.di.module.LeaveDetailModule
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.mvp.contract.LeaveDetailContract
import com.zenvevel.attendance.mvp.presenter.LeaveDetailPresenter
import com.zenvevel.attendance.request.RLeaveApproval
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.attend_activity_leave_detail.*
import org.simple.eventbus.EventBus

/**
 * One leave request ("leaveInfo"). While it waits, it can be approved or refused (WorkerLeave
 * check), and its applicant can edit it (WorkerLeave update); a decision reloads the list through
 * "update_leave".
 */
class LeaveDetailActivity : IBaseActivity<LeaveDetailPresenter>(), LeaveDetailContract.View {

    /**
     * Replaced by a copy after each decision, so show reads the latest status.
     */
    private lateinit var leave: LeaveE

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLeaveDetailComponent.builder().appComponent(appComponent).leaveDetailModule(LeaveDetailModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.attend_activity_leave_detail

    override fun initData(savedInstanceState: Bundle?) {
        leave = intent.getSerializableExtra("leaveInfo") as LeaveE
        show()
        // Status 1 approves without a reason; both buttons first go through the CHECK permission
        // query.
        btnAgree.setOnClickListener { check { approve(1, "") } }
        btnRefuse.setOnClickListener {
            check {
                // Refusing asks for a reason first and sends it with status 2.
                DialogUtil.showEditReasonDialog(this, listener = object : DialogUtil.OnDetermineListener {
                    override fun onDetermine(content: String) = approve(2, content)
                })
            }
        }
        btnEdit.setOnClickListener {
            // Editing needs the UPDATE action rather than CHECK on the same WorkerLeave module.
            PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.WorkerLeave, PermissionOperateUtil.Action.UPDATE) { may ->
                if (may) startActivityForResult(Intent(this, LeaveAddActivity::class.java)
                    .putExtra("type", "edit").putExtra("leaveInfo", leave), 1113)
            }
        }
    }

    private fun show() {
        val me = DataHelper.getDeviceData<LoginE>(this, "user")
        tvName.text = leave.account_name
        tvType.text = resources.getStringArray(R.array.attend_leave_type).getOrElse(leave.leave_type) { "" }
        tvStart.text = leave.leave_start
        tvEnd.text = leave.leave_end
        tvReason.text = leave.leave_reason
        tvStatus.text = resources.getStringArray(R.array.attend_leave_status).getOrElse(leave.leave_status) { "" }
        // While a request waits there is no examiner to show; after a decision the name and reason
        // are joined by one space, so an approval without a reason ends in a trailing space.
        tvExam.text = if (leave.leave_status == 0) "" else leave.exam_account_name + " " + leave.exam_reason
        val waiting = leave.leave_status == 0
        layoutExam.visibility = if (waiting) View.VISIBLE else View.GONE
        // Edit appears only for a waiting request whose applicant id equals the stored user's
        // account_id; with no stored user it stays hidden.
        btnEdit.visibility = if (waiting && me?.account_id == leave.account_id_union) View.VISIBLE else View.GONE
    }

    private fun check(then: () -> Unit) {
        PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.WorkerLeave, PermissionOperateUtil.Action.CHECK) { may ->
            if (may) then()
        }
    }

    private fun approve(status: Int, reason: String) {
        // Without a stored login nothing is sent and no message is shown.
        val me = DataHelper.getDeviceData<LoginE>(this, "user") ?: return
        mPresenter?.approval(RLeaveApproval(leave.leave_id, status, me.account_id, me.account_name, reason))
    }

    override fun approvalSuccess(r: RLeaveApproval) {
        // The server's state is copied locally from the request that was sent rather than fetched
        // again. leave_status is no longer 0, so show hides both the exam layout and Edit.
        leave = leave.copy(leave_status = r.leave_status, exam_account_id = r.exam_account_id,
            exam_account_name = r.exam_account_name, exam_reason = r.exam_reason)
        show()
        EventBus.getDefault().post(EventBusObject(leave.leave_id), "update_leave")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edited request is shown again from the reloaded list.
        if (requestCode == 1113 && resultCode == Activity.RESULT_OK) finish()
    }
}
