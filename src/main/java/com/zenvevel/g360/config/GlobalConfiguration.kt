package com.zenvevel.g360.config

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.zenvevel.common.config.Constans
import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.integration.ConfigModule
import com.jess.arms.utils.DataHelper
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The app's own configuration, named in the manifest's meta-data: the server's address, how
 * failed calls are told to the user, the session the Login answer opens (a cookie the client
 * keeps, so the server knows who calls), and the app start (routes).
 */
class GlobalConfiguration : ConfigModule {

    override fun applyOptions(context: Context, builder: GlobalConfigModule.Builder) {
        builder.baseurl(Constans.SERVER_URL)
            .responseErrorListener(ResponseErrorListenerImpl())
            .okhttpConfiguration { _, okhttp -> okhttp.cookieJar(sessionCookies(context)) }
    }

    /**
     * The cookies of the session, kept in the app's preferences (after the address that set them)
     * beside the login they belong to: sent while a UserId is stored, so an app restarted logged in
     * keeps its session. The next answer that sets cookies (a Login) replaces them.
     */
    private fun sessionCookies(context: Context) = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            if (cookies.isNotEmpty()) DataHelper.setStringSF(context, "cookies", (listOf(url) + cookies).joinToString("\n"))
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            if (DataHelper.getStringSF(context, "UserId").isNullOrBlank()) return emptyList()
            val kept = DataHelper.getStringSF(context, "cookies")?.split("\n") ?: return emptyList()
            val origin = HttpUrl.get(kept[0])
            return kept.drop(1).mapNotNull { Cookie.parse(origin, it) }.filter { it.matches(url) }
        }
    }

    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycles>) {
        lifecycles.add(AppLifecyclesImpl())
    }

    override fun injectActivityLifecycle(context: Context, lifecycles: MutableList<Application.ActivityLifecycleCallbacks>) {
    }

    override fun injectFragmentLifecycle(context: Context, lifecycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {
    }
}
