/*
 * Holds one flat, immutable record of item, organ, house project and house unit values together
 * with totals, counts and time bounds; it has no behavior beyond what a Kotlin data class
 * generates.
 */
package com.zenvevel.bim.entity

/**
 * Every property is a non-null val with no default, so each constructor call must pass all values.
 * Generated equals, hashCode, toString and copy cover every field. The time fields are Strings, so
 * they compare only as text. project_item_total is a Float while total_num, detail_num and
 * plan_num are Doubles, so arithmetic mixing them needs an explicit conversion.
 */
data class QueryHouseHouseSummaryE(
    val project_item_id: Int,
    val project_build_id_union: Int,
    val project_item_organ_id_union: Int,
    val project_item_project_type: Int,
    val project_item_unit_project: String,
    val project_item_sub_unit_project: String,
    val project_item_part: String,
    val project_item_part_sub: String,
    val project_item: String,
    val project_item_sub: String,
    val project_item_number: String,
    val project_item_bim_number: String,
    val project_item_bim_flag: String,
    val project_item_bim_type: Int,
    val project_item_total: Float,
    val project_item_unit: String,
    val project_item_part_type: Int,
    val organ_id: Int,
    val organ: String,
    val organ_pid: Int,
    val organ_type: Int,
    val organ_company: String,
    val organ_token: String,
    val organ_token_name: String,
    val house_project_id: Int,
    val house_project_name: String,
    val house_project_unit_id_union: Int,
    val house_project_bim_flag: String,
    val house_project_sub_account_id_union: Int,
    val house_project_submit_time: String,
    val house_unit_id: Int,
    val house_unit_name: String,
    val house_unit_desc: String,
    val house_unit_bim_tag: String,
    val house_unit_organ_id_union: Int,
    val house_unit_sub_account_id_union: Int,
    val house_unit_submit_time: String,
    val total_num: Double,
    val detail_num: Double,
    val max_time: String,
    val min_time: String,
    val plan_num: Double,
    val item_number: String
)
