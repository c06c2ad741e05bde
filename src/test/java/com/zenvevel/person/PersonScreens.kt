package com.zenvevel.person

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zenvevel.await
import com.zenvevel.viewWithText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens the screen an intent names, as the system would. */
fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

/** Lays the screen out on a phone-sized window, so its lists bind their rows. */
fun Activity.layoutScreen(): View = window.decorView.apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
}

/** The shown view with this text, once the server's answer has arrived. */
fun Activity.shown(text: String): View {
    await("\"$text\" shows") { layoutScreen().viewWithText(text) != null }
    return layoutScreen().viewWithText(text)!!
}

/** Taps the row (or button) that shows this text: the nearest clickable view around it. */
fun Activity.tap(text: String) {
    var v: View = shown(text)
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}

/** The screen this one started for a result, with its request code. */
fun Activity.started(): Pair<Intent, Int> {
    await("a screen is started") { shadowOf(this).peekNextStartedActivityForResult() != null }
    return shadowOf(this).nextStartedActivityForResult.let { it.intent to it.requestCode }
}
