/*
 * After each fragment is destroyed, looks up a RefWatcher in the app component's extras and asks
 * it to watch that fragment for leaks; nothing is watched when no watcher is stored.
 */
package com.zenvevel.hardware.config

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.jess.arms.integration.cache.IntelligentCache
import com.jess.arms.utils.ArmsUtils
import com.squareup.leakcanary.RefWatcher

internal class GlobalConfigurationFragmentLifecycle : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {

        // The activity is needed to reach the app component, and a detached fragment is skipped,
        // which also keeps the !! below from throwing.
        if (f.activity == null) {
            return
        }
        val refWatcher = ArmsUtils.obtainAppComponentFromContext(f.activity!! as Context).extras().get(IntelligentCache.getKeyOfKeep(RefWatcher::class.java.name)) as RefWatcher?
        refWatcher?.watch(f)
    }
}
