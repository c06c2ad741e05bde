package com.zenvevel.safe.request

/**
 * Rejects the reply rectify_reply_id of a rectification: who, why and when.
 */
data class RRectificationReject(
    val rectify_reply_id: Int,
    val rectify_reply_deny_content: String,
    val deny_account_id_union: Int = 0,
    val rectify_reply_deny_date: String = "",
    val rectify_reply_deny_time: String = ""
) {
    var rectify_reply_deny_video: String = ""
    var rectify_reply_deny_pic: String = ""
}
