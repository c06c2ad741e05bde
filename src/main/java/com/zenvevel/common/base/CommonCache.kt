package com.zenvevel.common.base

import com.zenvevel.common.view.entity.OperatePermissionResponse
import io.reactivex.Observable
import io.rx_cache2.EvictProvider
import io.rx_cache2.LifeCache
import java.util.concurrent.TimeUnit

/**
 * RxCache provider: the account's operation permissions are kept for a day unless evicted.
 */
interface CommonCache {
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    fun queryAuthority(data: Observable<OperatePermissionResponse>, evictProvider: EvictProvider): Observable<OperatePermissionResponse>
}
