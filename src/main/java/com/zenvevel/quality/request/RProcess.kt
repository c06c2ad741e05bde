package com.zenvevel.quality.request

import com.google.gson.annotations.SerializedName

/**
 * One page of process inspections: section (organ subtree), date range and approval state
 * (0 = all).
 */
data class RProcess(
    @SerializedName("page") val pageIndex: Int,
    @SerializedName("organ_node") val project_id: Int,
    val end_time: String,
    val start_time: String,
    @SerializedName("process_inspection_approval_state") val due_state: Int
)
