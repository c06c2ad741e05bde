package com.zenvevel.quality.request

/**
 * A new quality rectification: section, the person who must rectify, content, address, date and
 * time; the uploaded file names are set after construction.
 */
data class RRectificationAdd(
    val organ_id_union: Int,
    val rectify_account_id_union: Int,
    val rectify_content: String,
    val rectify_position: String,
    val rectify_date: String,
    val rectify_time: String,
    var rectify_video: String = "",
    var rectify_pic: String = ""
)
