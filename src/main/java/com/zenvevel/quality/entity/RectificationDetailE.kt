package com.zenvevel.quality.entity

import com.zenvevel.common.view.entity.FileE

/**
 * One reply to a quality rectification (QueryQualityRectifyReply), with the rejection written
 * against it when deny_account_id_union is set.
 */
data class RectificationDetailE(
    val rectify_reply_id: Int,
    val rectify_id_union: Int,
    val account_name: String?,
    val rectify_reply_submit_time: String?,
    val rectify_reply_content: String?,
    val deny_account_id_union: Int,
    val rectify_reply_deny_account_name: String?,
    val rectify_reply_deny_date: String?,
    val rectify_reply_deny_time: String?,
    val rectify_reply_deny_content: String?,
    val video_list: List<FileE>,
    val pic_list: List<FileE>,
    val deny_video_list: List<FileE>,
    val deny_pic_list: List<FileE>
)
