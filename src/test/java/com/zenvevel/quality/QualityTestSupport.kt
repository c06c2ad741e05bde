package com.zenvevel.quality

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvevel.g360.R
import com.zenvevel.await
import com.zenvevel.viewWithText
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The screen laid out, so lists and dialogs have their rows. */
fun Activity.laidOut(): View = window.decorView.apply {
    shadowOf(Looper.getMainLooper()).idle()
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, 1600)
}

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The shown view with this text that lies on top (a dialog's before the screen's under it). */
private fun View.topViewWithText(text: String): View? {
    if (this is ViewGroup) for (i in childCount - 1 downTo 0) getChildAt(i).topViewWithText(text)?.let { return it }
    return if (this is TextView && this.text.toString() == text && isShown) this else null
}

/** Taps the row (of a list or a dialog on top) that shows this text. */
fun Activity.tapRow(text: String): View {
    await("$text is shown") { laidOut().topViewWithText(text) != null }
    var row: View? = laidOut().topViewWithText(text)
    while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
    row!!.performClick()
    return row
}

/** Picks this row of the open single-pick dialog and confirms it. */
fun Activity.pick(text: String) {
    await("a pick dialog is open") { laidOut().findViewById<View>(R.id.btnEnsure) != null }
    var dialog: View? = tapRow(text)
    while (dialog!!.findViewById<View>(R.id.btnEnsure) == null) dialog = dialog.parent as View
    dialog.findViewById<View>(R.id.btnEnsure).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Confirms the open ask dialog ("是否提交？"). */
fun Activity.confirm() {
    var dialog: View = laidOut().viewWithText("是否提交？")!!
    while (dialog.findViewById<View>(R.id.btnEnsure) == null) dialog = dialog.parent as View
    dialog.findViewById<View>(R.id.btnEnsure).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Takes the date shown by the open date picker. */
fun takeDate() {
    ShadowDialog.getLatestDialog().window!!.decorView.viewWithText("确定")!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Hands this result back to the chooser the activity started last. */
fun Activity.answer(data: Intent) {
    shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
    shadowOf(Looper.getMainLooper()).idle()
}
