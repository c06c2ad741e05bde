/*
 * Checks three pickers without a server: the date-range chooser, the full-screen photo preview
 * with drag-to-close, and the PhotoPicker widget's add, preview and remove flow.
 * DateChooseActivity also hosts the last two tests, which only need a live activity to start
 * intents from and to hold views. idle drains queued main-looper tasks so that work queued by a
 * tap has run before the next view lookup.
 */
package com.zenvevel.common

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zenvevel.common.util.PicSelUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.view.mvp.ui.activity.PicturePreviewActivity
import com.zenvevel.common.widget.DragPhotoView
import com.zenvevel.common.widget.calendarview.CalendarView
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.g360.R
import com.zenvevel.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickersTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aDateRangeComesBackAsAPairAndNothingChosenOnlyTells() {
        val activity = Robolectric.buildActivity(DateChooseActivity::class.java).setup().get()
        val calendar = activity.findViewById<CalendarView>(R.id.calendar)

        // Confirming with no dates chosen only shows a hint toast and keeps the activity open.
        activity.findViewById<TextView>(R.id.tvRight).performClick()
        assertEquals(activity.getString(R.string.range_date_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Day cells are found by their label. Tapping 3 and then 9 selects the range from the 3rd
        // to the 9th of the shown month.
        calendar.viewWithText("3")!!.performClick()
        calendar.viewWithText("9")!!.performClick()
        activity.findViewById<TextView>(R.id.tvRight).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result comes back as a serialised Kotlin Pair of two date strings, whose day parts
        // must be -03 and -09. The pair must also equal the calendar's own start and end.
        val range = shadowOf(activity).resultIntent.getSerializableExtra("data") as Pair<*, *>
        assertTrue((range.first as String).endsWith("-03") && (range.second as String).endsWith("-09"))
        assertEquals(calendar.startDate to calendar.endDate, range)
    }

    @Test
    fun photosPreviewFullScreenAndADragCloses() {
        val host = Robolectric.buildActivity(DateChooseActivity::class.java).setup().get()
        // Three 8-byte files give real paths; only the paths, the indicator and the pager are
        // checked.
        val pictures = (1..3).map { File(host.cacheDir, "p$it.png").apply { writeBytes(ByteArray(8)) }.path }
        // Index 1 is zero-based, so the preview opens on the second of three pictures and reads
        // 2/3. Moving the pager to item 2 gives 3/3.
        PicSelUtil.previewPic(host, 1, ArrayList(pictures))

        val intent = shadowOf(host).nextStartedActivity
        val preview = Robolectric.buildActivity(PicturePreviewActivity::class.java, intent).setup().get()
        val indicator = preview.findViewById<TextView>(R.id.tvIndicator)
        assertEquals("2/3", indicator.text.toString())
        preview.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        assertEquals("3/3", indicator.text.toString())

        val pager = preview.findViewById<ViewPager>(R.id.viewPager)
        pager.measure(0, 0); pager.layout(0, 0, 480, 800)
        // ViewPager keeps neighbouring pages as children, and the page whose left edge equals
        // scrollX is the one on screen.
        val photo = (0 until pager.childCount).map { pager.getChildAt(it) as DragPhotoView }.first { it.left == pager.scrollX }
        val t = SystemClock.uptimeMillis()
        // A down at y=100, moves to 300 and 600, and an up at 600 make a straight vertical drag of
        // 500 px. The preview must finish after this drag.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200f, 100f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200f, 300f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200f, 600f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 200f, 600f, 0))
        assertTrue(preview.isFinishing)
    }

    @Test
    fun chosenPhotosShowCanBeRemovedPreviewedAndComeBackForUpload() {
        val host = Robolectric.buildActivity(DateChooseActivity::class.java).setup().get()
        // The test relies on this attribute for the add entry and the remove marks it taps later.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pickerEditable, "true").build()
        val picker = PhotoPicker(host, attrs)
        host.setContentView(FrameLayout(host).apply { addView(picker, 480, 800) })
        picker.measure(0, 0); picker.layout(0, 0, 480, 800)

        (picker.viewWithText("添加图片")!!.parent as View).performClick()
        idle()
        // The decor view is measured and laid out at 480x800 so the newly shown choice views have
        // a size before they are searched and clicked.
        host.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }
        host.window.decorView.viewWithText("从相册选择")!!.performClick()
        host.window.decorView.findViewById<View>(R.id.btnEnsure).performClick()
        idle()
        // The started-for-result request carries the request code that has to be handed back to
        // the picker.
        val request = shadowOf(host).nextStartedActivityForResult
        val files = (1..2).map { File(host.cacheDir, "c$it.png").apply { writeBytes(ByteArray(8)) } }
        val result = Intent().apply {
            // Two file URIs in ClipData, the form a multi-item pick returns them in.
            clipData = ClipData.newRawUri("", Uri.fromFile(files[0])).apply { addItem(ClipData.Item(Uri.fromFile(files[1]))) }
        }
        // The result goes straight to the picker's onActivityResult rather than through the host
        // activity.
        picker.onActivityResult(request.requestCode, Activity.RESULT_OK, result)
        picker.measure(0, 0); picker.layout(0, 0, 480, 800)
        assertEquals(files.map { it.path }, picker.data2)
        // Two chosen paths give three items, so the adapter shows one item beyond the photos.
        assertEquals(3, picker.adapter!!.itemCount)

        // Tapping position 1 opens the preview with the whole list of chosen paths under data, not
        // only the tapped one.
        picker.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(files.map { it.path }, shadowOf(host).nextStartedActivity.getStringArrayListExtra("data"))

        // Removing row 0 with its × leaves only the second path in data2.
        picker.findViewHolderForAdapterPosition(0)!!.itemView.viewWithText("×")!!.performClick()
        assertEquals(listOf(files[1].path), picker.data2)
    }
}
