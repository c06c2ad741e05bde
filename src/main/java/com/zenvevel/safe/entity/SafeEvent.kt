package com.zenvevel.safe.entity

/**
 * The section picked for the safety lists, handed on over the event bus.
 */
data class SafeEvent(
    val organ: String = "",
    val organ_id: Int = 0
)
