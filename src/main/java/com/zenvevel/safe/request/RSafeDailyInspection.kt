package com.zenvevel.safe.request

/**
 * A reply to a daily inspection: type 1 the rectifier's reply, type 2 the re-inspector's verdict
 * (review_pass 1 pass, 2 fail). The attachment fields are filled in after the upload.
 */
data class RSafeDailyInspection(
    val daily_inspection_id: Int,
    val type: Int,
    val rectify_user_id: Int = 0,
    val rectify_appeal: String? = null,
    val reviewer_id: Int = 0,
    val review_appeal: String? = null,
    val review_pass: Int = 0
) {
    var rec_video: String = ""
    var rec_pic: String = ""
    var return_video: String = ""
    var return_pic: String = ""
}
