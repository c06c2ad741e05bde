/*
 * Holds one daily progress record as an immutable value made of five integer identifiers, one
 * Double length and string fields, none nullable, and implements Serializable so instances can be
 * written with Java object serialization.
 */
package com.zenvevel.beam.entity

import java.io.Serializable

/**
 * The data class derives equals, hashCode, toString and copy from every constructor property, so
 * two records are equal only when all nineteen fields match.
 */
data class DailyInfo(
    val daily_progress_id_union: Int,
    val daily_progress_info_beam_field_union: Int,
    val daily_progress_info_bz: String,
    val daily_progress_info_construction_unit: String,
    val daily_progress_info_jz: String,
    val daily_progress_info_length: Double,
    val daily_progress_info_lm: String,
    val daily_progress_info_name: String,
    val daily_progress_info_qrcode: String,
    val daily_progress_info_self_key: String,
    val daily_progress_info_serial: String,
    val daily_progress_info_tong: String,
    val daily_progress_info_type: String,
    val daily_progress_info_yf: String,
    val daily_progress_info_zl: String,
    val wisdom_beam_daily_progress_info_id: Int,
    val daily_progress_unit_id_union: Int,
    val daily_progress_project_id_union: Int,
    val daily_progress_item_number: String
) : Serializable
