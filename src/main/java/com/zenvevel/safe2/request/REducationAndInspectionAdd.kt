package com.zenvevel.safe2.request

/**
 * A fine on the education-and-inspection record education_inspection_id.
 */
data class REducationAndInspectionAdd(
    val education_inspection_id: Int,
    val content: String = ""
)
