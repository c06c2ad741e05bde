package com.zenvevel.safe2.request

/**
 * One page of education-and-inspection records below organ_node.
 */
data class REducationAndInspection(
    val organ_node: Int = 0,
    val page: Int = 0,
    val page_size: Int = 20
)
