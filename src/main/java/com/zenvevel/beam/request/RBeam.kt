package com.zenvevel.beam.request

/**
 * Beam yards under an organisation node.
 */
data class RBeam(
    val organ_node: Int,
    val page: Int = -1
)
