package com.zenvevel.quality.request

import com.google.gson.annotations.SerializedName

/**
 * Query of quality rectifications: page (-1 for every row) and, for one record, its id.
 */
data class RRectification(
    val page: Int = 0,
    @SerializedName("rectify_id") val id: Int = 0
)
