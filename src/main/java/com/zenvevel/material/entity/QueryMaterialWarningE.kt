package com.zenvevel.material.entity

/** The warning level reached (dosage_warning_percent: its threshold, in percent of the stock). */
data class QueryMaterialWarningE(
        val dosage_warning_level: String = "",
        val dosage_warning_percent: Double = 0.0
)
