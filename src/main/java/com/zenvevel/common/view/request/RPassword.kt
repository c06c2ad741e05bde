/*
 * Request body that sets a new password for one account.
 */
package com.zenvevel.common.view.request

data class RPassword(
    val account_id: Int,
    val account_password: String
)
