package com.zenvevel.person.request

/**
 * The work sites (QueryProjectInfoProjectBuildTree) of one section (its organ id).
 */
data class RPartial(
        val organ_id_union: Int = 0,
        val page: Int = -1,
        val page_size: Int = 20
)
