package com.zenvevel.common.view.request

/**
 * Asks for every module action the account may take.
 */
data class ROperatePermission(
    val account_id: Int//账户ID
)
