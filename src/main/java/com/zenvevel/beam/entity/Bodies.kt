package com.zenvevel.beam.entity

import com.google.gson.annotations.SerializedName

/** Month plans of one month ("yyyy-MM") under the user's node, one zero-based page. */
data class BeamMonthlyPlanBody(
    val monthly_plan_month: String,
    val page: Int,
    val page_size: Int = 20,
    @SerializedName("organ_node") val permission_node_id: Int = 0
)

/** Daily reports of one day ("yyyy-MM-dd") under the user's node, one zero-based page. */
data class BeamDailyProgressBody(
    val daily_progress_daily: String,
    val page: Int,
    val page_size: Int = 20,
    @SerializedName("organ_node") val permission_node_id: Int = 0
)

/** Beam pieces of a report. */
data class BeamDailyProgressInfoBody(
    val daily_progress_id_union: Int,
    val page: Int = -1
)

/** Beam pieces of a yard (0: every yard), found by their content, one zero-based page (-1: all). */
data class QueryWisdomBeamDailyProgressInfoGroupBody(
    val beam_field_id: Int,
    val query_content: String = "",
    val page: Int = -1,
    val page_size: Int = 20
)

/** Each day of a month ("yyyy-MM") with its count of daily reports under the node. */
data class QueryWisdomBeamDailyProgressMonthSummaryBody(
    val month: String,
    val organ_node: Int
)

/** Each month of a year with whether a plan is filed under the node. */
data class QueryWisdomBeamMonthlyPlanSummaryBody(
    val year: String,
    val organ_node: Int
)

/** Bridge units under the yard's organ. */
data class QueryProjectInfoBridgeUnitBody(
    @SerializedName("organ_node") val bridge_unit_organ_id_union: Int,
    val page: Int = -1
)

/** Component groups of one bridge. */
data class QueryProjectInfoBridgeComponentGroupBody(
    val bridge_project_id: Int,
    val page: Int = -1
)

/** A daily report to file (id 0) or to update. */
data class UploadBeamDailyProgressBody(
    val account_id_union: Int,
    val daily_info: List<UploadBeamDailyProgressInfoBody>,
    val daily_progress_beam_field_union: Int,
    val daily_progress_building_unit: String,
    val daily_progress_construction_unit: String,
    val daily_progress_daily: String,
    val daily_progress_design_unit: String,
    val daily_progress_instead_unit: String,
    val daily_progress_organ_id_union: Int,
    var daily_progress_pic: String,
    val daily_progress_principal: String,
    val daily_progress_production_records: String,
    val daily_progress_remark: String,
    val daily_progress_site_supervision: String,
    val daily_progress_supervision_unit: String,
    val daily_progress_weather: String,
    val daily_progress_temperature: String,
    val daily_progress_wind: String,
    val daily_progress_humidity: String,
    val wisdom_beam_daily_progress_id: Int
)

/** One beam piece of a daily report, with its stage dates: the fields of a stored report's DailyInfo. */
typealias UploadBeamDailyProgressInfoBody = DailyInfo

/** A month plan to file or to update (the caller picks which). */
data class UploadBeamMonthPlanBody(
    val account_id_union: Int,
    val monthly_plan_beam_field_union: Int,
    val monthly_plan_month: String,
    val monthly_plan_organ_id_union: Int,
    val monthly_plan_remark: String,
    val plan_info: List<UploadBeamMonthPlanInfoBody>,
    val wisdom_beam_monthly_plan_id: Int
)

/** One row of a month plan; flag 1 new, 2 modified. */
data class UploadBeamMonthPlanInfoBody(
    val monthly_plan_id_union: Int,
    val monthly_plan_info_length: Double,
    val monthly_plan_info_name: String,
    val monthly_plan_info_serial: String,
    val monthly_plan_info_type: String,
    val wisdom_beam_monthly_plan_info_id: Int,
    val flag: Int,
    val monthly_plan_unit_id_union: Int,
    val monthly_plan_project_id_union: Int,
    val monthly_plan_item_number: String
)
