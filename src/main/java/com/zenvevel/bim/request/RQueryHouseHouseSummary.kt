/*
 * House summary query parameters; both dates default to empty strings.
 */
package com.zenvevel.bim.request

data class RQueryHouseHouseSummary(
        val organ_node: Int,
        val house_project_id: Int,
        val query_type: Int,
        val start_time: String = "",//起始日期
        val end_time: String = ""//结束日期
)
