/*
 * House unit query parameters holding only the organ node.
 */
package com.zenvevel.bim.request

data class RQueryHouseUnit(
        val organ_node: Int
)
