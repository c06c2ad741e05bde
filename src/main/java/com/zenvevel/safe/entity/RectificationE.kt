package com.zenvevel.safe.entity

import com.zenvevel.common.view.entity.FileE

/**
 * A rectification task (QuerySafeRectify); rectify_status 1 means rectified.
 */
data class RectificationE(
    val rectify_id: Int = 0,
    val organ: String = "",
    val organ_id_union: Int = 0,
    val account_name: String = "",
    val rectify_account_id_union: Int = 0,
    val rectify_account_name: String = "",
    val rectify_content: String = "",
    val rectify_position: String = "",
    val rectify_date: String = "",
    val rectify_time: String = "",
    val rectify_status: Int = 0,
    val video_list: List<FileE> = listOf(),
    val pic_list: List<FileE> = listOf()
)
