/*
 * Working stand-in for com.jess.arms.di.module.GlobalConfigModule (MVPArms): the options the
 * ConfigModules set in applyOptions (base URL of the server, listener for request errors, setup of
 * the OkHttp client), handed
 * to the AppComponent.
 */
package com.jess.arms.di.module;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.HttpUrl;

@Module
public class GlobalConfigModule {

    private final String mBaseUrl;
    private final ResponseErrorListener mErrorListener;
    private final ClientModule.OkhttpConfiguration mOkhttpConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.mBaseUrl = builder.baseUrl;
        this.mErrorListener = builder.responseErrorListener;
        this.mOkhttpConfiguration = builder.okhttpConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Singleton
    @Provides
    HttpUrl provideBaseUrl() {
        if (mBaseUrl == null) {
            throw new IllegalStateException("No base URL: a ConfigModule must call baseurl() in applyOptions");
        }
        return HttpUrl.get(mBaseUrl);
    }

    /** Without a listener set, request errors are left to the subscribers. */
    @Singleton
    @Provides
    ResponseErrorListener provideResponseErrorListener() {
        if (mErrorListener == null) {
            return (context, t) -> {
            };
        }
        return mErrorListener;
    }

    /** Without a setup set, the client keeps OkHttp's defaults. */
    @Singleton
    @Provides
    ClientModule.OkhttpConfiguration provideOkhttpConfiguration() {
        if (mOkhttpConfiguration == null) {
            return (context, builder) -> {
            };
        }
        return mOkhttpConfiguration;
    }

    public static final class Builder {
        private String baseUrl;
        private ResponseErrorListener responseErrorListener;
        private ClientModule.OkhttpConfiguration okhttpConfiguration;

        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration configuration) {
            this.okhttpConfiguration = configuration;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
