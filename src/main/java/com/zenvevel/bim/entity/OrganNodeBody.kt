package com.zenvevel.bim.entity

/**
 * A request naming only the organisation node whose units are asked for.
 */
data class OrganNodeBody(
    val organ_node: Int = 0
)
