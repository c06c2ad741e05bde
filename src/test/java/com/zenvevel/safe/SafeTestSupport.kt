package com.zenvevel.safe

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.await
import com.zenvevel.g360.R
import com.zenvevel.viewWithText
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Lays the window out, so dialogs shown in it can be found and clicked. */
fun Activity.layoutWindow(): View = window.decorView.apply {
    shadowOf(Looper.getMainLooper()).idle()
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, 1600)
}

/** The shown view with this text, or the nearest clickable one around it. */
fun View.clickText(text: String) {
    var v: View = viewWithText(text) ?: scrolledTo(text) ?: error("no \"$text\" shown")
    while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
    v.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Scrolls the lists under this view until a row shows the text. */
private fun View.scrolledTo(text: String): View? {
    val lists = mutableListOf<RecyclerView>()
    fun collect(v: View) {
        if (v is RecyclerView) lists.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    collect(this)
    for (list in lists) for (position in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        list.viewWithText(text)?.let { return it }
    }
    return null
}

/** Scrolls the list (a RefreshRecyclerView) to its end, as a finger does, so it loads more. */
fun Activity.scrollToEnd(listId: Int) {
    val list = findViewById<View>(listId)
    val rows = mutableListOf<RecyclerView>()
    fun collect(v: View) {
        if (v is RecyclerView) rows.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    layoutWindow(); collect(list)
    rows.first().scrollBy(0, 100000)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the row at this position of the list (a RefreshRecyclerView). */
fun Activity.tapRow(listId: Int, position: Int) {
    layoutWindow()
    val rows = mutableListOf<RecyclerView>()
    fun collect(v: View) {
        if (v is RecyclerView) rows.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    collect(findViewById(listId))
    rows.first().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the child view childId of the row at this position of the list. */
fun Activity.tapChild(listId: Int, position: Int, childId: Int) {
    layoutWindow()
    val rows = mutableListOf<RecyclerView>()
    fun collect(v: View) {
        if (v is RecyclerView) rows.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    collect(findViewById(listId))
    rows.first().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(childId).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The screens this one started since the last look. */
fun Activity.started(): List<Intent> = generateSequence { shadowOf(this).nextStartedActivity }.toList()

/** Picks this row of the single-pick dialog shown and confirms it. */
fun Activity.pick(text: String) {
    val ensures = mutableListOf<View>()
    fun collect(v: View) {
        if (v.id == R.id.btnEnsure && v.isShown) ensures.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    await("the choices show") { ensures.clear(); collect(layoutWindow()); ensures.isNotEmpty() }
    val ensure = ensures.last()
    var dialog: View = ensure
    while (dialog.findViewById<View>(R.id.listView) == null) dialog = dialog.parent as View
    (dialog.viewWithText(text) ?: dialog.scrolledTo(text) ?: error("no \"$text\" shown")).clickText(text)
    ensure.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Confirms the date shown in the date picker dialog. */
fun confirmDate() {
    ShadowDialog.getLatestDialog().window!!.decorView.clickText("确定")
}

/** Taps the add tile ("添加图片"/"添加视频"), picks from the album and hands this file back. */
fun Activity.addMedia(tile: String, file: File) {
    layoutWindow().clickText(tile)
    pick("从相册选择")
    val request = shadowOf(this).nextStartedActivityForResult
    shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
}

/** Answers the chooser the screen opened last with this result. */
fun Activity.answerChooser(data: Intent) {
    shadowOf(Looper.getMainLooper()).idle()
    val request = shadowOf(this).nextStartedActivityForResult ?: error("no chooser opened")
    shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, data)
}
