/*
 * Working stand-in for Anko's org.jetbrains.anko.find (anko-commons): the activity's view with
 * this id, as T.
 */
package org.jetbrains.anko

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

inline fun <reified T : View> Activity.find(@IdRes id: Int): T = findViewById<T>(id)
