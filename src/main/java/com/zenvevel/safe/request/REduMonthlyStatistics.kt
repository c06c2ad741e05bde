package com.zenvevel.safe.request

/**
 * Education counts per month below organ_node for a year.
 */
data class REduMonthlyStatistics(
    val organ_node: Int = 0,
    val year: String = ""
)
