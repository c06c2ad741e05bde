/*
 * Hooks into the framework's application lifecycle and registers a disabled leak watcher in the
 * app component's extras.
 */
package com.zenvevel.safe.config

import android.app.Application
import android.content.Context
import com.jess.arms.base.delegate.AppLifecycles
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

class AppLifecyclesImpl : AppLifecycles {

    override fun onCreate(application: Application) {
        // Skips setup inside LeakCanary's separate heap-analysis process.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            return
        }
        // Stored under the RefWatcher class name, so lookups by that key get a watcher that does
        // nothing.
        val refWatcher = RefWatcher.DISABLED
        ArmsUtils.obtainAppComponentFromContext(application).extras()
            .put(RefWatcher::class.java.name, refWatcher)
    }

    override fun attachBaseContext(base: Context) {
    }

    override fun onTerminate(application: Application) {

    }
}
