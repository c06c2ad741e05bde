package com.zenvevel.quality.request

import com.google.gson.annotations.SerializedName

/**
 * A process inspection as submitted, edited (with its id and approval state) or reapplied
 * (is_repeat 1); a new one awaits approval (state1 1). The fields are sent under the names the
 * records are read back with.
 */
data class RProcessAdd(
    @SerializedName("process_inspection_id") val process_inspection_item_id: Int,
    @SerializedName("process_inspection_check_parts") val check_item: String,
    @SerializedName("process_inspection_content") val description: String,
    @SerializedName("position_organ_id_union") val organ_id: Int,
    @SerializedName("process_inspection_state") val state: Int,
    @SerializedName("process_inspection_is_hide") val is_hide: Int,
    @SerializedName("process_inspection_lat") val lat: Double,
    @SerializedName("process_inspection_lng") val lng: Double,
    @SerializedName("process_inspection_pic") val informal_file_ids: String,
    @SerializedName("approval_account_id_union") val under_tendre_account_id: Int,
    @SerializedName("process_inspection_approval_state") val state1: Int = 1,
    @SerializedName("account_id_union") val tender_account_id: Int,
    @SerializedName("process_inspection_submit_time") val submit_time: String = "",
    @SerializedName("process_inspection_submit_location") val location: String,
    val is_repeat: Int = 0,
    @SerializedName("project_item_organ_id_union") val copy_id_union: Int,
    @SerializedName("project_item_number") val number: String,
    @SerializedName("process_inspection_project_name") val project_name: String,
    @SerializedName("process_inspection_mile_num") val process_inspection_item_step: String,
    @SerializedName("process_inspection_remark") val origin: String
)
