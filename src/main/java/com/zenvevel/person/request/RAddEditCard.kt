package com.zenvevel.person.request

/**
 * A certificate to file (worker_credentials_id 0) or to change.
 */
data class RAddEditCard(
        var worker_credentials_id: Int = 0,
        var account_id_union: Int = 0,
        var worker_credentials_name: String? = "",
        var worker_credentials_number: String? = "",
        var worker_credentials_end_date: String? = "",
        var worker_credentials_pic: String? = ""
)
