/*
 * Holds one house unit with its owning organ's fields and a nested project list; being a data
 * class, it gets value equality and copy.
 */
package com.zenvevel.bim.entity

data class QueryHouseUnitE(
    val organ_id: Int,
    val organ: String,
    val organ_pid: Int,
    val organ_type: Int,
    val organ_company: String,
    val organ_token: String,
    val organ_token_name: String,
    val house_unit_id: Int,
    val house_unit_name: String,
    val house_unit_desc: String,
    val house_unit_bim_tag: String,
    val house_unit_organ_id_union: Int,
    val house_unit_sub_account_id_union: Int,
    val house_unit_submit_time: String,
    val project_list: List<QueryHouseProjectE>
)
