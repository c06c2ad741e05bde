/*
 * Data class carrying the fields of an education upload request.
 */
package com.zenvevel.safe.request

/**
 * Picture and video fields are var, so they can be set after construction.
 */
data class RUploadPreEducation (
    val education_content : String,
    val education_file    : String = "",
    var education_pic     : String = "",
    val education_target  : String,
    val education_theme   : String,
    val education_time    : String,
    var education_video   : String = "",
    val organ_id_union    : Int
)
