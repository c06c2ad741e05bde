package com.zenvevel.material.entity

import com.zenvevel.common.view.entity.FileE

/**
 * 物资进场/验收记录: the stored fields and what the server adds from the section, the material
 * (with its stock) and the supplier.
 */
data class MaterialIntoE(
        val approach_count_id: Int = 0,
        val approach_count_organ_id_union: Int = 0,//标段
        val approach_count_material_info_id_union: Int = 0,//物料
        val approach_count_supply_unit_id_union: Int = 0,//供应单位
        val approach_count_serial: String? = null,//来源
        val approach_count_qualified: Int = 0,//是否合格 1:是
        val approach_count_time: String? = null,//进场日期
        val approach_count_num: Double = 0.0,//进场数量
        val approach_count_price: Double = 0.0,//单价
        val approach_count_total: Double = 0.0,//总价
        val approach_count_remark: String? = null,
        val approach_count_file_pic: String = "",//照片与附件地址, 逗号分隔
        val organ: String? = null,
        val material_information_name: String? = null,
        val material_information_specification: String? = null,
        val material_information_Unit: String? = null,
        val inventory_details_quantity: Double = 0.0,//库存
        val supply_unit: String? = null,
        val file_list: List<FileE>? = null,
        val pic_list: List<FileE>? = null
) : GsonParcel() {
    companion object {
        @JvmField
        val CREATOR = gsonCreator<MaterialIntoE>()
    }
}
