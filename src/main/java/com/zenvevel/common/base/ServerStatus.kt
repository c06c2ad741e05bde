/*
 * Server status codes, each constant holding its numeric value.
 */
package com.zenvevel.common.base

@JvmSuppressWildcards
enum class ServerStatus(val status: Int) {
    OK(0),
    ERROR(1),
    ERROR_PARAMAR(2),
    NO_SERVER(41),//无对应接口或无对应数据
    UNLOGIN(5),    // 未登录
    UNKNOWN(-1)
}
