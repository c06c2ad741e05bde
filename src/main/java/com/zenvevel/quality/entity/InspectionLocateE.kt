package com.zenvevel.quality.entity

/**
 * A position used before in a daily inspection; the address suggestions show it as text.
 */
data class InspectionLocateE(
    val daily_inspection_position: String?
) {
    override fun toString(): String = daily_inspection_position ?: ""
}
