package com.zenvevel.common.view.request

/**
 * Sets the account's head picture to an already uploaded file URL.
 */
data class RPic(
    val account_id: Int = 0,//账户ID
    val account_pic: String = ""//头像地址
)
