/*
 * Working stand-in for com.jess.arms.integration.IRepositoryManager (MVPArms): hands out the
 * Retrofit services and the RxCache providers the models call.
 */
package com.jess.arms.integration;

public interface IRepositoryManager {

    <T> T obtainRetrofitService(Class<T> service);

    <T> T obtainCacheService(Class<T> cache);
}
