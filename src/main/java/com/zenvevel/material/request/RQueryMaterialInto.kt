package com.zenvevel.material.request

import com.google.gson.annotations.SerializedName

/** 进场记录: by section, state, date range (an empty end: the start day only), material name and spec. */
data class RQueryMaterialInto(
        @SerializedName("organ_node") val organId: Int = 0,
        @SerializedName("approach_count_state") val approachState: Int = 0,
        @SerializedName("approach_count_time_from") val startDate: String = "",
        @SerializedName("approach_count_time_to") val endDate: String = "",
        @SerializedName("material_information_name") val materialName: String = "",
        @SerializedName("material_information_specification") val materialModel: String = "",
        val page: Int = -1
)
