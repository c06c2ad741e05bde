package com.zenvevel.beam

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.await
import com.zenvevel.beam.mvp.ui.activity.BeamMainActivity
import com.zenvevel.g360.R
import com.zenvevel.g360.mvp.ui.activity.MainActivity
import com.zenvevel.viewWithText
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Helpers to drive the beam yard's screens as a person does. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

/** The next screen started anywhere in the app, of this class. */
fun started(cls: Class<*>): Intent? =
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component?.className == cls.name }

inline fun <reified A : Activity> open(intent: Intent?): A {
    var i = intent
    if (i == null) await("${A::class.java.simpleName} opens") { i = started(A::class.java); i != null }
    return Robolectric.buildActivity(A::class.java, i).setup().get()
}

/** The beam yard, opened from its tile on the home grid (the seventh). */
fun beamHome(): BeamMainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val grid = main.findViewById<RecyclerView>(R.id.listView)
    grid.measure(0, 0); grid.layout(0, 0, 1000, 3000)
    grid.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
    return open(null)
}

inline fun <reified F> FragmentActivity.fragment(): F =
    generateSequence(supportFragmentManager.fragments.toList()) { l -> l.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
        .flatten().filterIsInstance<F>().first()

fun View.layoutAll() = apply {
    measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 720, 6000)
}

/** The nearest view from here up that reacts to a tap. */
fun View.clickable(): View = if (hasOnClickListeners()) this else (parent as View).clickable()

/** Chooses text in the open single-pick dialog and confirms it. */
fun Activity.pick(text: String) {
    await("$text is offered") { idle(); window.decorView.layoutAll().viewWithText(text) != null }
    val ensure = window.decorView.findViewById<View>(R.id.btnEnsure)
    var box = ensure.parent as View
    while (box.viewWithText(text) == null) box = box.parent as View
    box.viewWithText(text)!!.clickable().performClick()
    ensure.performClick()
    idle()
}

/** The list inside a RefreshRecyclerView (or any view holding a RecyclerView). */
fun View.recycler(): RecyclerView = if (this is RecyclerView) this
    else (0 until (this as ViewGroup).childCount).asSequence().mapNotNull { runCatching { getChildAt(it).recycler() }.getOrNull() }.first()

/** The row at position of the list, laid out. */
fun View.row(position: Int): View {
    val list = recycler().layoutAll() as RecyclerView
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** How many rows the list shows (its data, not its empty view). */
fun View.rows(): Int = (recycler().adapter as? com.chad.library.adapter.base.BaseQuickAdapter<*, *>)?.data?.size ?: -1

/** The beam yard's journal tab, with its page chosen (1 month plans, 2 daily reports). */
fun journal(home: BeamMainActivity, radio: Int): com.zenvevel.beam.mvp.ui.fragment.ProductionJournalFragment {
    home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.myViewPager).currentItem = 1
    idle()
    val journal = home.fragment<com.zenvevel.beam.mvp.ui.fragment.ProductionJournalFragment>()
    await("the journal's pages are set") { journal.view?.findViewById<androidx.viewpager.widget.ViewPager>(R.id.myViewPager)?.adapter != null }
    journal.view!!.findViewById<View>(if (radio == 1) R.id.myRadioButton1 else R.id.myRadioButton2).performClick()
    idle()
    return journal
}

/** Confirms the open date picker on the day it offers (today). */
fun confirmDate() {
    idle()
    org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView.viewWithText("确定")!!.performClick()
    idle()
}

/** Waits until the screen's requests are answered (its loading spinner is gone): answers may arrive out of order. */
fun Activity.answered() = await("${javaClass.simpleName} is answered") { idle(); window.decorView.findViewById<View>(R.id.ivLoading) == null }
