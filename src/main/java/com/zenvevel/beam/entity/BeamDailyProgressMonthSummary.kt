package com.zenvevel.beam.entity

/**
 * One day of a month: states counts its daily reports.
 */
data class BeamDailyProgressMonthSummary(
    val day: String,
    val states: Int
)
