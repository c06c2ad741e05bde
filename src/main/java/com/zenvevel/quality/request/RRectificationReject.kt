package com.zenvevel.quality.request

/**
 * Rejects a reply of a rectification: who rejects, why, and by when; the uploaded file names are
 * set after construction.
 */
data class RRectificationReject(
    val rectify_id_union: Int,
    val rectify_reply_id: Int,
    val deny_account_id_union: Int,
    val rectify_reply_deny_content: String,
    val rectify_reply_deny_date: String,
    val rectify_reply_deny_time: String,
    var rectify_reply_deny_video: String = "",
    var rectify_reply_deny_pic: String = ""
)
