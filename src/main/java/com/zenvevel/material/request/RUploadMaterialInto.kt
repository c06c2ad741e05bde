package com.zenvevel.material.request

import com.google.gson.annotations.SerializedName

/** A new 进场记录, sent under the record's own field names. */
data class RUploadMaterialInto(
        @SerializedName("approach_count_organ_id_union") val section_id: Int = 0,
        @SerializedName("approach_count_material_info_id_union") val material_name_id: Int = 0,
        @SerializedName("approach_count_supply_unit_id_union") val supplier_id: Int = 0,
        @SerializedName("approach_count_serial") val into_source: String = "",
        @SerializedName("approach_count_qualified") val qualified: Int = 0,
        @SerializedName("approach_count_time") val into_date: String = "",
        @SerializedName("approach_count_num") val into_number: Double = 0.0,
        @SerializedName("approach_count_price") val unit_price: Double = 0.0,
        @SerializedName("approach_count_total") val amount: Double = 0.0,
        @SerializedName("approach_count_remark") val remark: String = "",
        var approach_count_file_pic: String = ""
)
