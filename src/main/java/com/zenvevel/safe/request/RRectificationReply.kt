package com.zenvevel.safe.request

/**
 * A reply to the rectification rectify_id_union; the attachments are filled in after the upload.
 */
data class RRectificationReply(
    val rectify_id_union: Int,
    val rectify_reply_content: String
) {
    var rectify_reply_video: String = ""
    var rectify_reply_pic: String = ""
}
