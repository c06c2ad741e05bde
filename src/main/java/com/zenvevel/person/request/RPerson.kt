package com.zenvevel.person.request

/**
 * People (QueryAccount, QueryOrganAccount): those of a unit and its sub units (organ_node), one
 * account (account_id) or those matching a keyword; page -1 asks for all.
 */
data class RPerson(
        val organ_node: Int = 0,
        val account_id: Int = 0,
        val keyword: String? = "",
        val page: Int = -1,
        val page_size: Int = 20
)
