package com.zenvevel.quality.entity

/**
 * One organisation unit (section) as QueryOrgan lists it.
 */
data class OrganE(
    val organ_id: Int,
    val organ: String
)
