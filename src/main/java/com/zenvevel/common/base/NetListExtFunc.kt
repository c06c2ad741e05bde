package com.zenvevel.common.base

import io.reactivex.functions.Function

/**
 * Takes the rows out of a page; a page without rows gives an empty list.
 */
class NetListExtFunc<T> : Function<NetListExt<T>, MutableList<T>> {
    override fun apply(t: NetListExt<T>): MutableList<T> {
        return t.result ?: mutableListOf()
    }
}
