package com.zenvevel.g360.request

/**
 * Project information query; page defaults to -1 and page_size to 20.
 */
data class RProjectInfo(
    val page: Int = -1,
    val page_size: Int = 20
)
