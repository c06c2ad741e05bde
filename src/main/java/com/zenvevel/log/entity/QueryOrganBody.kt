package com.zenvevel.log.entity

/**
 * The sections (organ_type 40) under the organisation node given as organ_id_union.
 */
data class QueryOrganBody(
        val organ_id_union: Int = 0,
        val organ_type: Int = 40
)
