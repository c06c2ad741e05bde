package com.zenvevel.safe.request

/**
 * Fines the violation capture snapshot_id.
 */
data class RCaptureFk(
    val snapshot_id: Int,
    val fine_content: String = ""
)
