package com.zenvevel.safe.request

/**
 * Pins the camera video_id to the top of the list.
 */
data class RVideoTop(
    val video_id: Int
)
