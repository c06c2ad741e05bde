package com.zenvevel.safe.entity

import java.io.Serializable

/**
 * One copy-to person of a daily inspection (DailyInspectionE.list).
 */
data class DailyInspectionListE(
    val account_id_copy: Int = 0,
    val account_name_copy: String = ""
) : Serializable
