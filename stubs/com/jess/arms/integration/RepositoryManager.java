/*
 * Working stand-in for com.jess.arms.integration.RepositoryManager (MVPArms): creates each Retrofit
 * service and each RxCache provider once and hands the same instance out afterwards.
 */
package com.jess.arms.integration;

import java.util.HashMap;
import java.util.Map;

import io.rx_cache2.internal.RxCache;
import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {

    private final Retrofit mRetrofit;
    private final RxCache mRxCache;
    /**
     * Both maps are plain HashMaps that never evict; MVPArms keeps services and cache providers in
     * size-bounded caches built by its Cache.Factory.
     */
    private final Map<Class<?>, Object> mRetrofitServices = new HashMap<>();
    private final Map<Class<?>, Object> mCacheServices = new HashMap<>();

    public RepositoryManager(Retrofit retrofit, RxCache rxCache) {
        this.mRetrofit = retrofit;
        this.mRxCache = rxCache;
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object retrofitService = mRetrofitServices.get(service);
        if (retrofitService == null) {
            retrofitService = mRetrofit.create(service);
            mRetrofitServices.put(service, retrofitService);
        }
        return service.cast(retrofitService);
    }

    @Override
    public synchronized <T> T obtainCacheService(Class<T> cache) {
        Object cacheService = mCacheServices.get(cache);
        if (cacheService == null) {
            cacheService = mRxCache.using(cache);
            mCacheServices.put(cache, cacheService);
        }
        return cache.cast(cacheService);
    }
}
