package com.zenvevel.beam.entity

import java.io.Serializable

/**
 * One row of a month plan: bridge, beam number, type, length and count.
 */
data class PlanInfo(
    val wisdom_beam_monthly_plan_info_id: Int,
    val monthly_plan_id_union: Int,
    val monthly_plan_info_name: String,
    val monthly_plan_info_serial: String,
    val monthly_plan_info_type: String,
    val monthly_plan_info_length: Double,
    val monthly_plan_info_count: Int,
    val monthly_plan_unit_id_union: Int,
    val monthly_plan_project_id_union: Int,
    val monthly_plan_item_number: String
) : Serializable
