package com.zenvevel.quality.entity

import java.io.Serializable

/**
 * One copied person (抄送人) of a quality daily inspection. Serializable, since it travels inside
 * DailyQualityInspectionE.
 */
data class DailyQualityInspectionListE(
    val account_id_copy: Int,
    val account_name_copy: String?
) : Serializable
