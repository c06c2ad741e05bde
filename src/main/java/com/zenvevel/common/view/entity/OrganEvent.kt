package com.zenvevel.common.view.entity

/**
 * A unit chosen on one screen, posted to the lists that filter by it.
 */
data class OrganEvent(
        val organ: String = "",//组织名称
        val organ_id: Int = 0//组织ID
)
