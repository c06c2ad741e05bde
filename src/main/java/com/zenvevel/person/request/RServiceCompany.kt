/*
 * Paging parameters for a service company request: page number and page size.
 */
package com.zenvevel.person.request

data class RServiceCompany(
        val page: Int = -1,
        val page_size: Int = 20
)
