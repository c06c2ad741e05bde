package com.zenvevel.quality.request

/**
 * The quick "initiate inspection" form: person, content, date, time, section and address; the
 * uploaded file names are set after construction.
 */
data class RInspectionAdd(
    val daily_inspection_account_id_union: Int,
    val daily_inspection_content: String,
    val daily_inspection_date: String,
    val daily_inspection_time: String,
    val organ_id_union: Int,
    val daily_inspection_position: String,
    var daily_inspection_video: String = "",
    var daily_inspection_pic: String = ""
)
