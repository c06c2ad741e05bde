package com.zenvevel.material.request

import com.google.gson.annotations.SerializedName

/** A new 用量统计 record, sent under the record's own field names; total is the stock shown. */
data class RUploadMaterialStatistics(
        @SerializedName("usage_statistics_organ_id_union") val usage_section: Int = 0,
        @SerializedName("usage_statistics_inventory_details_id_union") val usage_inventory_id: Int = 0,
        @SerializedName("usage_statistics_material_info_id_union") val usage_material_information_id: Int = 0,
        @SerializedName("usage_statistics_use_organ_id_union") val usage_team: Int = 0,
        @SerializedName("usage_statistics_supply_unit_id_union") val usage_supply_id: Int = 0,
        @SerializedName("usage_statistics_time") val usage_date: String = "",
        @SerializedName("usage_statistics_quantity") val usage_material_fact_num: Double = 0.0,
        @SerializedName("usage_statistics_price") val usage_material_price: Double = 0.0,
        @SerializedName("usage_statistics_amount") val usage_total_price: Double = 0.0,
        @SerializedName("usage_statistics_remark") val usage_remark: String = "",
        @SerializedName("usage_statistics_waring_level") val usage_warning_level: String = "",
        @SerializedName("usage_statistics_inventory") val total: Double = 0.0,
        var usage_statistics_pic: String = ""
)
