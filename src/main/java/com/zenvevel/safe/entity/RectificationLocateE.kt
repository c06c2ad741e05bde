package com.zenvevel.safe.entity

/**
 * A position an earlier rectification named (QuerySafeRectifyPosition); shown as text.
 */
data class RectificationLocateE(
    val rectify_position: String = ""
) {
    override fun toString(): String = rectify_position
}
