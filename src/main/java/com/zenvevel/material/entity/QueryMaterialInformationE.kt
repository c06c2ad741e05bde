package com.zenvevel.material.entity

/** 物料信息 of a section, with its stock. */
data class QueryMaterialInformationE(
        val material_information_id: Int = 0,
        val material_information_name: String = "",
        val material_information_specification: String = "",
        val material_information_Unit: String = "",
        val inventory_details_id: Int = 0,
        val inventory_details_quantity: Double = 0.0
)
