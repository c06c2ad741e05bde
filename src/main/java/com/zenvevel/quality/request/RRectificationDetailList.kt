package com.zenvevel.quality.request

import com.google.gson.annotations.SerializedName

/**
 * The replies of one quality rectification, every row.
 */
data class RRectificationDetailList(
    @SerializedName("rectify_id_union") val id: Int,
    val page: Int = -1
)
