package com.zenvevel.quality.request

/**
 * A reply to a quality daily inspection: type 1 is the rectifier's reply (rec_*), type 2 the
 * re-inspector's verdict (return_*, return_result 1 pass, 2 fail). The file names are set after
 * the files are uploaded.
 */
data class RQualityDailyInspection(
    val daily_inspection_id: Int,
    val type: Int,
    val rec_union: Int = 0,
    val rec_reply: String? = null,
    var rec_video: String? = null,
    var rec_pic: String? = null,
    val return_union: Int = 0,
    val return_reply: String? = null,
    val return_result: Int = 0,
    var return_video: String? = null,
    var return_pic: String? = null
)
