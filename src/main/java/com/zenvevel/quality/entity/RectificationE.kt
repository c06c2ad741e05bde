package com.zenvevel.quality.entity

import com.zenvevel.common.view.entity.FileE

/**
 * A quality rectification task (QueryQualityRectify): who must rectify, who filed it, when, where
 * and what, with its attachments; rectify_status 2 is rectified.
 */
data class RectificationE(
    val rectify_id: Int,
    val organ: String?,
    val account_name: String?,
    val rectify_account_name: String?,
    val rectify_content: String?,
    val rectify_position: String,
    val rectify_date: String?,
    val rectify_time: String?,
    val rectify_status: Int,
    val video_list: List<FileE>,
    val pic_list: List<FileE>
)
