package com.zenvevel.material.request

import com.google.gson.annotations.SerializedName

/** 用量统计: one record by id, or a page by section, warning level, date range, material name and spec. */
data class RQueryMaterialStatistic(
        @SerializedName("usage_statistics_id") val statisticsId: Int = 0,
        @SerializedName("organ_node") val organId: Int = 0,
        @SerializedName("usage_statistics_waring_level") val warnLevel: String = "",
        @SerializedName("usage_statistics_time_from") val startDate: String = "",
        @SerializedName("usage_statistics_time_to") val endDate: String = "",
        @SerializedName("material_information_name") val materialName: String = "",
        @SerializedName("material_information_specification") val materialModel: String = "",
        val page: Int = -1
)
