package com.zenvevel.quality.request

import com.google.gson.annotations.SerializedName

/**
 * Query of organisation units; project_id is the node whose subtree is listed.
 */
data class ROrgan(
    val organ: String? = null,
    val organ_company: String? = null,
    val organ_token: String? = null,
    val organ_type: Int = 0,
    val organ_pid: Int? = null,
    @SerializedName("node_id") val project_id: Int = 0
)
