/*
 * Holds one material name row, which keeps its default when the key is absent.
 */
package com.zenvevel.material.entity

data class QueryMaterialNameE(val material_information_name: String = "")
