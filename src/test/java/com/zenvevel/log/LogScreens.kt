package com.zenvevel.log

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.ServerTest
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.await
import com.zenvevel.g360.R
import com.zenvevel.g360.mvp.ui.activity.MainActivity
import com.zenvevel.log.mvp.ui.activity.LogMainActivity
import com.zenvevel.log.mvp.ui.fragment.LogJournalFragment
import com.zenvevel.viewWithText
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Helpers to drive the log screens as a person does. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

/** The next screen started anywhere in the app, of this class. */
fun started(cls: Class<*>): Intent? =
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component?.className == cls.name }

/** Logs in and opens the work log from the third tile of the home grid. */
fun ServerTest.openLog(phone: String = "13800000001", password: String = "abc12345"): LogMainActivity {
    loggedInAs(phone, password)
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val grid = main.findViewById<RecyclerView>(R.id.listView)
    grid.measure(0, 0); grid.layout(0, 0, 1000, 2000)
    grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
    var intent: Intent? = null
    await("the work log opens") { intent = started(LogMainActivity::class.java); intent != null }
    return Robolectric.buildActivity(LogMainActivity::class.java, intent).setup().get()
}

/** The page of this type (2 month plans, 1 daily progress) once its list has loaded. */
fun LogMainActivity.journal(type: Int): LogJournalFragment {
    await("the journal page $type") { supportFragmentManager.fragments.any { it is LogJournalFragment && it.type == type && it.view != null } }
    return supportFragmentManager.fragments.filterIsInstance<LogJournalFragment>().first { it.type == type }
}

fun Activity.layoutScreen() = window.decorView.apply {
    measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 720, 4000)
}

/** The nearest view from here up that reacts to a tap. */
fun View.clickable(): View = if (hasOnClickListeners()) this else (parent as View).clickable()

/** Chooses text in the open single-pick dialog and confirms it. */
/** Taps a field until its choices show (they load when the screen opens), then chooses text. */
fun Activity.choose(id: Int, text: String) {
    await("the choices of the field show") {
        if (window.decorView.findViewById<View>(R.id.btnEnsure) == null) findViewById<View>(id).performClick()
        idle(); window.decorView.findViewById<View>(R.id.btnEnsure) != null
    }
    pick(text)
}

fun Activity.pick(text: String) {
    await("the choices show") { idle(); window.decorView.findViewById<View>(R.id.btnEnsure) != null }
    layoutScreen()
    val ensure = window.decorView.findViewById<View>(R.id.btnEnsure)
    var box = ensure.parent as View
    while (box.viewWithText(text) == null) box = box.parent as View
    box.viewWithText(text)!!.clickable().performClick()
    ensure.performClick()
    idle()
}

/** The started screen of this class, for result from host, built and shown. */
fun <T : Activity> Activity.openForResult(cls: Class<T>): Pair<Intent, T> {
    var intent: Intent? = null
    await("${cls.simpleName} opens") { intent = shadowOf(this).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == cls.name }; intent != null }
    return intent!! to Robolectric.buildActivity(cls, intent).setup().get()
}

/** Hands the finished screen's result back to the host that started it with request. */
fun Activity.receive(request: Intent, finished: Activity) {
    await("${finished.javaClass.simpleName} closes") { finished.isFinishing }
    shadowOf(this).receiveResult(request, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
    idle()
}

/** Lays out the list so its rows exist. */
fun RefreshRecyclerView.layoutScreenList() = recycler().apply {
    measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 720, 4000)
}

fun View.recycler(): RecyclerView = if (this is RecyclerView) this
    else (0 until (this as android.view.ViewGroup).childCount).asSequence().mapNotNull { runCatching { getChildAt(it).recycler() }.getOrNull() }.first()

/** Taps the view, then waits until the screen's requests have been answered (its loading count is back to 0). */
fun Activity.tapAndSettle(id: Int) {
    val count = com.zenvevel.common.base.IBaseActivity::class.java.getDeclaredField("showLoadingCount").apply { isAccessible = true }
    await("the requests are answered") { count.getInt(this) == 0 }
    findViewById<View>(id).performClick()
    await("the requests are answered") { count.getInt(this) == 0 }
}
