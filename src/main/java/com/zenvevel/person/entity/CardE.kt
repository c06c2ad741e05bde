package com.zenvevel.person.entity

import java.io.Serializable

/**
 * One certificate of a special worker (QueryWorkerCredentials). Serializable: the edit screen gets
 * it as the "card" extra. worker_credentials_pic is a comma-joined list of addresses.
 */
data class CardE(
        val worker_credentials_id: Int = 0,
        val account_id_union: Int = 0,
        val worker_credentials_name: String? = "",
        val worker_credentials_number: String? = "",
        val worker_credentials_end_date: String? = "",
        val worker_credentials_pic: String? = ""
) : Serializable
