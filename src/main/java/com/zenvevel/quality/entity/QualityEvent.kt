package com.zenvevel.quality.entity

/**
 * A filter change posted to a quality list: type 1 carries an organ, type 2 a time range.
 */
data class QualityEvent(
    val type: Int,
    val organ: String?,
    val organ_id: Int,
    val startTime: String = "",
    val endTime: String = ""
)
