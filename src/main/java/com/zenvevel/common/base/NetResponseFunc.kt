package com.zenvevel.common.base

import io.reactivex.functions.Function

/**
 * Unwraps the envelope: status OK gives its data, any other status throws a ServerException with
 * the server's message.
 */
class NetResponseFunc<T> : Function<NetResponse<T>, T> {
    override fun apply(t: NetResponse<T>): T {
        if (t.status != ServerStatus.OK.status) {
            throw ServerException(ServerStatus.values().firstOrNull { it.status == t.status } ?: ServerStatus.UNKNOWN,
                t.msg ?: "")
        }
        return t.data ?: throw ServerException(ServerStatus.NO_SERVER, t.msg ?: "暂无数据")
    }
}
