package com.zenvevel.safe.entity

/**
 * An organ that has cameras (QueryYsyVideoOrgan).
 */
data class VideoOrgE(
    val organ: String = "",
    val organ_id: Int = 0
)
