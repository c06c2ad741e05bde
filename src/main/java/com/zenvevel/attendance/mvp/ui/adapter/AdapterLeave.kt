/*
 * BaseAdapter row binder for LeaveE: convert maps the type and status codes to their labels and
 * turns the two timestamps into a date range.
 */
package com.zenvevel.attendance.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.attendance.R
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.common.base.BaseAdapter

/**
 * One leave row: who, which kind, when, and where its approval stands.
 */
class AdapterLeave : BaseAdapter<LeaveE>(R.layout.attend_item_leave) {

    override fun convert(helper: BaseViewHolder, item: LeaveE) {
        val types = mContext.resources.getStringArray(R.array.attend_leave_type)
        val states = mContext.resources.getStringArray(R.array.attend_leave_status)
        // Each end of the range keeps its first ten characters, giving "start ~ end"; a code
        // outside either array shows blank.
        helper.setText(R.id.tvName, item.account_name)
            .setText(R.id.tvType, types.getOrElse(item.leave_type) { "" })
            .setText(R.id.tvDate, item.leave_start.take(10) + " ~ " + item.leave_end.take(10))
            .setText(R.id.tvStatus, states.getOrElse(item.leave_status) { "" })
    }
}
