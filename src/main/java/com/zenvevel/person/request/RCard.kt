package com.zenvevel.person.request

/**
 * The certificates of one account.
 */
data class RCard(
        val account_id_union: Int = 0,
        val page: Int = -1,
        val page_size: Int = 20
)
