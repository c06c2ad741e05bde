package com.zenvevel.common.view.request

/**
 * Version list query; page defaults to -1 and page_size to 20.
 */
data class RVersion(
    val page: Int = -1,
    val page_size: Int = 20
)
