package com.zenvevel.quality.entity

/**
 * A position used before in a rectification; the address suggestions show it as text.
 */
data class RectificationLocateE(
    val rectify_position: String?
) {
    override fun toString(): String = rectify_position ?: ""
}
