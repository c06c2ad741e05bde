/*
 * Rx mapping step that unwraps a list reply to its first element, throwing ServerException with
 * NO_SERVER when the list is null or empty.
 */
package com.zenvevel.common.base

import io.reactivex.functions.Function

class NetAnyFunc<T : Any> : Function<NetListExt<T>, T?> {
    override fun apply(t: NetListExt<T>): T? {
        return if (t.result.isNullOrEmpty()) {
            throw ServerException(ServerStatus.NO_SERVER, "暂无数据")
        } else {
            t.result[0]
        }
    }

}
