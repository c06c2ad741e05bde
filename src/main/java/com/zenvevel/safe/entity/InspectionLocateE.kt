package com.zenvevel.safe.entity

/**
 * A position an earlier daily inspection named (QuerySafeDailyInspectionPosition); shown as text.
 */
data class InspectionLocateE(
    val daily_inspection_position: String = ""
) {
    override fun toString(): String = daily_inspection_position
}
