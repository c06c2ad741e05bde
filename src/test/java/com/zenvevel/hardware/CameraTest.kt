/*
 * Exercises the hardware module's camera screens: the list filtered by unit, adding a camera with
 * a picture, and the detail of a row. openHome logs in and builds a fresh hardware HomeActivity
 * before every test. Choosers started for a result are answered with receiveResult, so each answer
 * must follow the tap that opened its chooser. Lists and dialogs are laid out before rows or views
 * are looked up in them.
 */
package com.zenvevel.hardware

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.hardware.entity.CameraE
import com.zenvevel.hardware.mvp.ui.activity.CameraAddActivity
import com.zenvevel.hardware.mvp.ui.activity.CameraDetailActivity
import com.zenvevel.hardware.mvp.ui.activity.HomeActivity
import com.zenvevel.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CameraTest : ServerTest() {

    private lateinit var home: HomeActivity

    @Before
    fun openHome() {
        loggedInAs("13800000001", "abc12345")
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    private fun list(): RefreshRecyclerView = home.findViewById(R.id.listView)

    /**
     * Names come from the adapter's data rather than from the views, so they are available before
     * any layout.
     */
    private fun names() = list().adappter!!.data.map { (it as CameraE).camera }

    /**
     * Answers the latest chooser started for a result with a one-element list holding an OrgEntity
     * built from this organ id and name.
     */
    private fun chooseUnit(activity: Activity, id: Int, name: String) {
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("data", arrayListOf(OrgEntity(Node(organ_id = id, organ = name)))))
    }

    /**
     * Measures and lays out at exactly 480 by 1600 so that RecyclerView rows and dialog views get
     * bound and can be found.
     */
    private fun layOut(view: View): View = view.apply {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 1600)
    }

    @Test
    fun camerasAreListedByUnit() {
        await("the project's cameras show") { names() == listOf("一标段桥头", "一标段钢筋棚", "二标段拌合站") }

        home.findViewById<View>(R.id.rlSection).performClick()
        // Choosing unit 5 keeps only its two cameras, and the chosen name appears in
        // tvSingleChoice.
        chooseUnit(home, 5, "第一标段")
        await("only the unit's cameras show") { names() == listOf("一标段桥头", "一标段钢筋棚") }
        assertEquals("第一标段", home.findViewById<TextView>(R.id.tvSingleChoice).text.toString())
    }

    @Test
    fun anAddedCameraIsListed() {
        await("the list loads") { names().size == 3 }
        home.findViewById<View>(R.id.btnAdd).performClick()
        val add = Robolectric.buildActivity(CameraAddActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        add.findViewById<View>(R.id.tvLocate).performClick()
        chooseUnit(add, 6, "第二标段")
        layOut(add.findViewById(R.id.picList))
        (add.findViewById<View>(R.id.picList).viewWithText("添加图片")!!.parent as View).performClick()
        // The album option is in a dialog that is only found once the decor view is laid out, so
        // every poll lays it out again.
        await("the picture choice shows") { layOut(add.window.decorView).viewWithText("从相册选择") != null }
        add.window.decorView.viewWithText("从相册选择")!!.performClick()
        // The ?. call clicks a confirm button only when one is shown, and does nothing otherwise.
        add.window.decorView.findViewById<View>(R.id.btnEnsure)?.performClick()
        val picture = File(add.cacheDir, "cam.png").apply { writeBytes(ByteArray(16)) }
        // The album result carries the picture as the intent's data Uri, unlike the clipData the
        // device forms use.
        shadowOf(add).receiveResult(shadowOf(add).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picture)))
        mapOf(R.id.etName to "二标段大门", R.id.etChannelNo to "3", R.id.etSerial to "E20000009",
            R.id.etEzopen to "ezopen://e/3", R.id.etRtmp to "rtmp://r/3", R.id.etRtsp to "rtsp://s/3")
            .forEach { (id, text) -> add.findViewById<TextView>(id).text = text }
        add.findViewById<View>(R.id.tvRight).performClick()

        // Three seeded cameras plus the new one make four rows.
        await("the camera is filed") { server.records("YsyVideo").size == 4 }
        val stored = server.records("YsyVideo").last()
        assertEquals(6, stored["organ_id_union"].asInt)
        assertEquals(1, stored["camera_control"].asInt)
        // The stored picture URL serves exactly the 16 bytes written into the file, which shows
        // the file itself was uploaded.
        assertEquals(16, java.net.URL(stored["camera_pic"].asString).readBytes().size)
        await("the list shows it") { names().contains("二标段大门") }
        layOut(list().recyclerView)
        val row = list().recyclerView.findViewHolderForAdapterPosition(names().indexOf("二标段大门"))!!.itemView
        // The row's time must start with a year-month-day date, followed by a space and more text.
        assertTrue(row.findViewById<TextView>(R.id.tvTime).text.matches(Regex("\\d{4}-\\d{2}-\\d{2} .+")))
    }

    @Test
    fun aCamerasDetailShows() {
        await("the list loads") { names().size == 3 }
        val rows = list().recyclerView
        layOut(rows)
        // Position 1 is the second seeded camera, whose detail fields are checked below.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(CameraDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        fun text(id: Int) = detail.findViewById<TextView>(id).text.toString()
        assertEquals("一标段钢筋棚", text(R.id.tvName))
        assertEquals("示例劳务", text(R.id.tvLocate))
        assertEquals("rtsp://rtsp.example/E10000002", text(R.id.tvRtsp))
        assertEquals("否", text(R.id.tvIsControl))
    }
}
