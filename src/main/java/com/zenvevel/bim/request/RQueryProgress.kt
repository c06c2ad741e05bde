/*
 * Progress query parameters; every field has a default, so is_all_count is 1, page -1 and
 * page_size 20.
 */
package com.zenvevel.bim.request

data class RQueryProgress(
        val start_date: String = "",
        val end_date: String = "",
        val bridge_unit_id: Int = 0,
        val bridge_project_id: Int = 0,
        val is_all_count: Int = 1,
        val page: Int = -1,
        val page_size: Int = 20
)
