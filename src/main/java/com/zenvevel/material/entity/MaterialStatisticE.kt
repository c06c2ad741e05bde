package com.zenvevel.material.entity

import com.zenvevel.common.view.entity.FileE

/**
 * 用量统计 record: the stored fields and what the server adds from the section, the using unit,
 * the material (with its stock) and the supplier.
 */
data class MaterialStatisticE(
        val usage_statistics_id: Int = 0,
        val usage_statistics_organ_id_union: Int = 0,//标段
        val usage_statistics_inventory_details_id_union: Int = 0,//库存
        val usage_statistics_material_info_id_union: Int = 0,//物料
        val usage_statistics_use_organ_id_union: Int = 0,//使用单位
        val usage_statistics_supply_unit_id_union: Int = 0,//供应单位
        val usage_statistics_time: String? = null,//使用日期
        val usage_statistics_quantity: Double = 0.0,//实际用量
        val usage_statistics_price: Double = 0.0,
        val usage_statistics_amount: Double = 0.0,
        val usage_statistics_waring_level: String? = null,//预警等级
        val usage_statistics_remark: String? = null,
        val usage_statistics_pic: String? = null,//照片地址, 逗号分隔
        val organ: String? = null,
        val use_organ: String? = null,
        val material_information_name: String? = null,
        val material_information_specification: String? = null,
        val material_information_Unit: String? = null,
        val inventory_details_quantity: Double = 0.0,
        val supply_unit: String? = null,
        val file_list: List<FileE>? = null,
        val pic_list: List<FileE>? = null
) : GsonParcel() {
    companion object {
        @JvmField
        val CREATOR = gsonCreator<MaterialStatisticE>()
    }
}
