package com.zenvevel.material

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.await
import com.zenvevel.g360.R
import com.zenvevel.g360.mvp.ui.activity.MainActivity
import com.zenvevel.viewWithText
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Helpers to drive the module's screens as a person does. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

/** The next screen started anywhere in the app, of this class. */
fun started(cls: Class<*>): Intent? =
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component?.className == cls.name }

/** The app's start screen with the home grid; taps the tile at position and returns the started intent. */
fun fromHomeGrid(position: Int, target: Class<*>): Intent {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val grid = main.findViewById<RecyclerView>(R.id.listView)
    grid.measure(0, 0); grid.layout(0, 0, 1000, 2000)
    grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    var intent: Intent? = null
    await("${target.simpleName} opens") { intent = started(target); intent != null }
    return intent!!
}

fun Activity.layoutScreen() = window.decorView.apply {
    measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 720, 4000)
}

/** The nearest view from here up that reacts to a tap. */
fun View.clickable(): View = if (hasOnClickListeners()) this else (parent as View).clickable()

/** Chooses text in the open single-pick dialog and confirms it. */
fun Activity.pick(text: String) {
    await("the choices show") { window.decorView.findViewById<View>(R.id.btnEnsure) != null }
    idle()
    layoutScreen()
    val ensure = window.decorView.findViewById<View>(R.id.btnEnsure)
    var box = ensure.parent as View
    while (box.viewWithText(text) == null) box = box.parent as View
    box.viewWithText(text)!!.clickable().performClick()
    ensure.performClick()
    idle()
}

/** The rows of the list inside a RefreshRecyclerView (or any view holding a RecyclerView). */
fun View.recycler(): RecyclerView = if (this is RecyclerView) this
    else (0 until (this as ViewGroup).childCount).asSequence().mapNotNull { runCatching { getChildAt(it).recycler() }.getOrNull() }.first()

/** Taps the child view id of the list's row at position. */
fun View.tapRow(position: Int, id: Int) {
    val list = recycler()
    list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 720, 4000)
    list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
}

/** Confirms the open ask dialog. */
fun Activity.confirm() {
    idle()
    window.decorView.findViewById<View>(R.id.btnEnsure).performClick()
    idle()
}

fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

fun Activity.type(id: Int, text: String) = findViewById<android.widget.EditText>(id).setText(text)

fun Activity.shown(id: Int) = findViewById<android.widget.TextView>(id).text.toString()
