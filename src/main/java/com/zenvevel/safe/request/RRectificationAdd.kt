package com.zenvevel.safe.request

/**
 * A new rectification task: the section, the rectifier, what to rectify, where and when; the
 * attachments are filled in after the upload.
 */
data class RRectificationAdd(
    val organ_id_union: Int,
    val rectify_account_id_union: Int,
    val rectify_content: String,
    val rectify_position: String,
    val rectify_date: String,
    val rectify_time: String
) {
    var rectify_video: String = ""
    var rectify_pic: String = ""
}
