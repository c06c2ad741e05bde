/*
 * House project query parameters for one unit; page defaults to -1.
 */
package com.zenvevel.bim.request

data class RQueryHouseProject(
        val house_project_unit_id_union: Int,
        val page: Int = -1
)
