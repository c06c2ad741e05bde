package com.zenvevel.safe.request

/**
 * Rejects the reply rectify_reply_id of a rectification, with a reason.
 */
data class RRectificationReject(
    val rectify_reply_id: Int,
    val rectify_reply_deny_content: String
) {
    var rectify_reply_deny_video: String = ""
    var rectify_reply_deny_pic: String = ""
}
