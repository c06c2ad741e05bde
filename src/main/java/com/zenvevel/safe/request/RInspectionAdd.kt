package com.zenvevel.safe.request

/**
 * Only the last five fields are var with empty defaults, so they can be omitted at construction
 * and filled in afterwards. Every other field must be supplied when the object is built.
 */
data class RInspectionAdd(
        val organ_id_union: Int,
        val daily_inspection_title: String,
        val trouble_type: Int,
        val daily_inspection_account_id_union: Int,
        val daily_inspection_date: String,
        val daily_inspection_position: String,
        val daily_inspection_position_x: String,
        val daily_inspection_position_y: String,
        val daily_inspection_content: String,
        val daily_inspection_remark: String,
        val daily_inspection_danger_area: Int,
        val daily_inspection_result: Int,
        val copy_union: String,
        val rec_union: Int,
        val rec_time: String,
        val rec_require: String,
        val return_union: Int,
        val daily_inspection_limit: String,
        val pid: Int,
        var daily_inspection_video: String = "",
        var daily_inspection_pic: String = "",
        var inspection_project_name: String = "",
        var inspection_item_number: String = "",
        var daily_inspection_time: String = ""
)
