/*
 * Working stand-in for com.jess.arms.di.module.AppModule (MVPArms): the app-wide Gson, AppManager,
 * repository manager and extras cache.
 */
package com.jess.arms.di.module;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.IntelligentCache;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.rx_cache2.internal.RxCache;
import retrofit2.Retrofit;

@Module
public abstract class AppModule {

    private static final int EXTRAS_CACHE_SIZE = 500;

    @Singleton
    @Provides
    static Gson provideGson() {
        // This stub returns a default Gson; MVPArms builds it with a GsonBuilder handed to the
        // ConfigModules' GsonConfiguration.
        return new Gson();
    }

    @Singleton
    @Provides
    static AppManager provideAppManager(Application application) {
        return AppManager.getAppManager().init(application);
    }

    @Singleton
    @Provides
    static IRepositoryManager provideRepositoryManager(Retrofit retrofit, RxCache rxCache) {
        return new RepositoryManager(retrofit, rxCache);
    }

    @Singleton
    @Provides
    static Cache<String, Object> provideExtras() {
        return new IntelligentCache<>(EXTRAS_CACHE_SIZE);
    }
}
