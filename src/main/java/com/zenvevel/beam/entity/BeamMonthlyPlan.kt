package com.zenvevel.beam.entity

import java.io.Serializable

/**
 * 梁场月计划: a yard's plan of one month with its rows; an Intent carries it to the edit screen.
 */
data class BeamMonthlyPlan(
    val wisdom_beam_monthly_plan_id: Int,
    val monthly_plan_beam_field_union: Int,
    val monthly_plan_organ_id_union: Int,
    val monthly_plan_month: String?,
    val monthly_plan_remark: String?,
    val account_id_union: Int,
    val account_name: String?,
    val organ: String?,
    val beam_field_name: String?,
    val pic_url: String?,
    val plan_info: List<PlanInfo>?
) : Serializable
