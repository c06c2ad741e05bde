/*
 * Carries paging and filter values for a video query; only page lacks a default.
 */
package com.zenvevel.safe.request

class RVideo (
    val page: Int,
    val organ_node: Int = 0,
    val camera_location: String = "",
    val pageSize: Int = 20
)
