/*
 * Hooks into the application lifecycle to store a disabled LeakCanary RefWatcher in the app
 * component's extras, keyed by the RefWatcher class name; attachBaseContext and onTerminate do
 * nothing.
 */
package com.zenvevel.hardware.config

import android.app.Application
import android.content.Context

import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

class AppLifecyclesImpl : AppLifecycles {

    override fun onCreate(application: Application) {
        // LeakCanary runs its heap analysis in a separate process, and setup is skipped there.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            return
        }

        ArmsUtils.obtainAppComponentFromContext(application).extras().put(RefWatcher::class.java.name, RefWatcher.DISABLED)
    }

    override fun attachBaseContext(base: Context) {}

    override fun onTerminate(application: Application) {}
}
