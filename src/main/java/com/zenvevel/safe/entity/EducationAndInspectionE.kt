package com.zenvevel.safe.entity

/**
 * A record of education and inspection (QuerySafeEducationAndInspection).
 */
data class EducationAndInspectionE(
    val education_inspection_id: Int = 0,
    val organ: String = "",
    val organ_id: Int = 0,
    val account_name: String = "",
    val content: String = "",
    val time: String = ""
)
