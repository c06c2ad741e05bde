package com.zenvevel.safe.entity

/**
 * An organ of the project tree as QueryOrgan answers it (a section when organ_type is 40).
 */
data class OrganE(
    val organ_id: Int = 0,
    val organ: String = "",
    val organ_pid: Int = 0,
    val organ_type: Int = 0
)
