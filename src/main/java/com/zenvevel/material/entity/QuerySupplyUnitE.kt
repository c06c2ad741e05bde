/*
 * Holds one supply unit row, its id and name, each with a default when absent.
 */
package com.zenvevel.material.entity

data class QuerySupplyUnitE(
        val supply_unit_id: Int = 0,
        val supply_unit: String = ""
)
