/*
 * Holds one material specification row, which keeps its default when the key is absent.
 */
package com.zenvevel.material.entity

data class QueryMaterialSpecE(val material_information_specification: String = "")
