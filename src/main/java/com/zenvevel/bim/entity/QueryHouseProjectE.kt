/*
 * Holds one record from the queryHouseProject response list, with every field declared non-null.
 */
package com.zenvevel.bim.entity

data class QueryHouseProjectE(
    val house_project_id: Int,
    val house_project_name: String,
    val house_project_unit_id_union: Int,
    val house_project_bim_flag: String,
    val house_project_sub_account_id_union: Int,
    val house_project_submit_time: String
)
