package com.zenvevel.beam.entity

/**
 * 梁场: a beam yard with its organ, its count of beam pieces and the people and units a daily
 * report of it starts with.
 */
data class BeamField(
    val beam_field_id: Int,
    val beam_field_name: String,
    val beam_field_organ_id_union: Int,
    val beam_count: Int,
    val daily_progress_principal: String?,
    val daily_progress_site_supervision: String?,
    val project_construction: String?,
    val project_supervisor: String?,
    val project_build: String?,
    val project_design: String?,
    val project_substitute: String?
)
