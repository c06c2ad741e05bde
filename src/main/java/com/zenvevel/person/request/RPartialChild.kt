package com.zenvevel.person.request

/**
 * The work items (QueryProjectInfoProjectItem) of one work site in one section.
 */
data class RPartialChild(
        val project_build_id_union: Int = 0,
        val project_item_organ_id_union: Int = 0,
        val page: Int = -1,
        val page_size: Int = 20
)
