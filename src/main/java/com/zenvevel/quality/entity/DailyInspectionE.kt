package com.zenvevel.quality.entity

import com.zenvevel.common.view.entity.FileE

/**
 * A quality daily inspection as the simple detail screen reads it (QueryQualityDailyInspection
 * decoded through the RInspection overload).
 */
data class DailyInspectionE(
    val daily_inspection_id: Int,
    val organ: String?,
    val daily_inspection_account_name: String?,
    val daily_inspection_position: String,
    val daily_inspection_date: String?,
    val daily_inspection_time: String?,
    val daily_inspection_content: String?,
    val video_list: List<FileE>,
    val pic_list: List<FileE>
)
