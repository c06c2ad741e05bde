package com.zenvevel.material.request

/** The warning level a usage of fact out of a stock of inventory reaches in a section. */
data class RQueryMaterialWarning(
        val section_id: Int = 0,
        val fact: Double = 0.0,
        val inventory: Double = 0.0
)
