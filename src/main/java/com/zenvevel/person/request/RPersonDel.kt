/*
 * Request body holding a single account_id, defaulting to 0.
 */
package com.zenvevel.person.request

data class RPersonDel(
        val account_id: Int = 0
)
