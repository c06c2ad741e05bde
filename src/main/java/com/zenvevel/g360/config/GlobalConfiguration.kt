package com.zenvevel.g360.config

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.zenvevel.common.config.Constans
import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.integration.ConfigModule
import okhttp3.JavaNetCookieJar
import java.net.CookieManager

/**
 * The app's own configuration, named in the manifest's meta-data: the server's address, how
 * failed calls are told to the user, the session the Login answer opens (a cookie the client
 * keeps, so the server knows who calls), and the app start (routes).
 */
class GlobalConfiguration : ConfigModule {

    override fun applyOptions(context: Context, builder: GlobalConfigModule.Builder) {
        builder.baseurl(Constans.SERVER_URL)
            .responseErrorListener(ResponseErrorListenerImpl())
            .okhttpConfiguration { _, okhttp -> okhttp.cookieJar(JavaNetCookieJar(CookieManager())) }
    }

    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycles>) {
        lifecycles.add(AppLifecyclesImpl())
    }

    override fun injectActivityLifecycle(context: Context, lifecycles: MutableList<Application.ActivityLifecycleCallbacks>) {
    }

    override fun injectFragmentLifecycle(context: Context, lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {
    }
}
