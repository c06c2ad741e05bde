package com.zenvevel.quality.request

import com.google.gson.annotations.SerializedName

/**
 * The approver's verdict on a process inspection: state 2 approved, 3 rejected, with a reason.
 */
data class RApprovalProcess(
    @SerializedName("process_inspection_id") val id: Int,
    @SerializedName("approval_account_id_union") val account_id: Int,
    @SerializedName("process_inspection_approval_state") val state: Int,
    @SerializedName("process_inspection_approval_remark") val remark: String
)
