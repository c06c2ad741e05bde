package com.zenvevel.g360.config

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.jess.arms.base.delegate.AppLifecycles

/**
 * Starts ARouter. Its route groups are registered by name here, so that routing works also where
 * ARouter's own scan of the installed APK finds none; groups of parts that are not in the build
 * are skipped.
 */
class AppLifecyclesImpl : AppLifecycles {

    private val routeGroups = listOf(
        "arouter", "app", "safe", "quality", "log", "field", "bim", "personnel",
        "device", "material", "dynamic", "pdf", "attend", "msg"
    )

    override fun attachBaseContext(base: Context) {}

    override fun onCreate(application: Application) {
        routeGroups.forEach { name ->
            val group = try {
                Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$$name")
            } catch (e: ClassNotFoundException) {
                null
            }
            group?.let { LogisticsCenter.addRouteGroupDynamic(name, it.newInstance() as IRouteGroup) }
        }
        ARouter.init(application)
    }

    override fun onTerminate(application: Application) {}
}
