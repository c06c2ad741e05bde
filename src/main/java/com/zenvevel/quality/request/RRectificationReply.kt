package com.zenvevel.quality.request

/**
 * A reply that confirms the rectification was done; the uploaded file names are set after
 * construction.
 */
data class RRectificationReply(
    val rectify_id_union: Int,
    val account_id_union: Int,
    val rectify_reply_content: String,
    var rectify_reply_video: String = "",
    var rectify_reply_pic: String = ""
)
