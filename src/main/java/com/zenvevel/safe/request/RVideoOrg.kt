package com.zenvevel.safe.request

/**
 * Organs with cameras below organ_node.
 */
data class RVideoOrg(
    val organ_node: Int = 0
)
