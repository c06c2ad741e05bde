package com.zenvevel.common.view.request

/**
 * Login with account (phone number) and password.
 */
data class RLogin(
    val account: String,//账号
    val account_password: String//密码
)
