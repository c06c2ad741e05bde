/*
 * Holds one record of fifteen immutable, non-null values: ten strings, three integer identifiers
 * and two doubles, with no logic of its own.
 */
package com.zenvevel.log.entity

/**
 * Kotlin generates equals, hashCode, toString, copy and componentN from all fifteen constructor
 * properties, so instances with the same values compare equal; no property is nullable or
 * defaulted, so each must be passed when constructing.
 */
data class UploadDailyProgressDetail(

    val rate_daily_progress_detail_construction: String,
    val rate_daily_progress_detail_daily_id_union: Int,
    val rate_daily_progress_detail_date: String ,
    val rate_daily_progress_detail_day: String,
    val rate_daily_progress_detail_num: Double,
    val rate_daily_progress_detail_organ_id_union: Int,
    val rate_daily_progress_detail_project_build_id_union: Int,
    val rate_daily_progress_detail_project_item_number: String,
    val rate_daily_progress_detail_supervision: String,
    val rate_daily_progress_detail_unit: String,
    val rate_daily_progress_detail_ext_num: Double,
    val rate_daily_progress_detail_ext_unit: String,
    val rate_daily_progress_remark: String,
    val  rate_daily_progress_deal: String,
    val rate_daily_progress_problem: String
)
