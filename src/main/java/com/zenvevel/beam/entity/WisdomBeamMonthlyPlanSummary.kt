package com.zenvevel.beam.entity

/**
 * One month of a year: states is 1 when a plan is filed for it.
 */
data class WisdomBeamMonthlyPlanSummary(
    val month: String,
    val states: Int
)
