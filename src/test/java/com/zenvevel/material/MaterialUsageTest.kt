/*
 * Drives the material usage-warning screens against the test server from start to finish. usageTab
 * logs in, opens the material home and switches to the usage tab. It then waits until the list
 * holds every stored usage record, and both tests start from that state. The first test filters by
 * warning level, opens a detail and deletes a row. The second files a new record with a photo,
 * checks the level and total as the figures change, and then edits record 1 through its detail
 * screen. Checks read the server's stored records, so each await polls until the asynchronous
 * request has landed.
 */
package com.zenvevel.material

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.g360.R
import com.zenvevel.material.mvp.ui.activity.AddWarnActivity
import com.zenvevel.material.mvp.ui.activity.DetailsWarnActivity
import com.zenvevel.material.mvp.ui.activity.HomeActivity
import com.zenvevel.material.mvp.ui.adapter.AdapterMaterialWarn
import com.zenvevel.material.mvp.ui.fragment.MaterialWarnFragment
import com.zenvevel.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MaterialUsageTest : ServerTest() {

    /**
     * Finds a usage record by its id and gives null once it is gone, which is how the deletion
     * check works.
     */
    private fun usage(id: Int) = server.records("MaterialManagementUsageStatistics").firstOrNull { it["usage_statistics_id"].asInt == id }

    /** The home screen on its usage tab; its list once loaded. */
    private fun usageTab(): Pair<HomeActivity, View> {
        loggedInAs("13800000001", "abc12345")
        val home = Robolectric.buildActivity(HomeActivity::class.java, fromHomeGrid(4, HomeActivity::class.java)).setup().get()
        // The tab labels arrive asynchronously, so without this wait the click below would
        // dereference a null view.
        await("the tabs show") { home.findViewById<View>(R.id.tabLayout).viewWithText("用量预警") != null }
        // The section filter card stays hidden until the usage tab is chosen, and these two
        // asserts pin that switch.
        assertEquals(View.GONE, home.findViewById<View>(R.id.tvSection).visibility)
        home.findViewById<View>(R.id.tabLayout).viewWithText("用量预警")!!.performClick()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tvSection).visibility)
        val page = home.supportFragmentManager.fragments.filterIsInstance<MaterialWarnFragment>().first().view!!
        // Comparing against the full stored count shows that no filter is applied on first load.
        await("the usage records show") { page.recycler().adapter!!.itemCount == server.records("MaterialManagementUsageStatistics").size }
        return home to page
    }

    /**
     * Reads the adapter's backing list rather than bound rows, so no layout pass is needed.
     */
    private fun rows(page: View) = (page.recycler().adapter as AdapterMaterialWarn).data

    @Test
    fun usageIsFilteredByWarningLevelReadAndDeleted() {
        val (home, page) = usageTab()
        page.findViewById<View>(R.id.cardSection).performClick()
        home.pick("二级预警")
        // Of the two stored records, only record 1 carries the second level, so the filtered list
        // is exactly [1].
        await("the records of that level") { rows(page).map { it.usage_statistics_id } == listOf(1) }

        page.tapRow(0, R.id.itemContent)
        // The detail is built from the intent that the row tap started.
        val details = Robolectric.buildActivity(DetailsWarnActivity::class.java, started(DetailsWarnActivity::class.java)).setup().get()
        assertEquals("二级预警", details.shown(R.id.tvWarnLevel))
        assertEquals("示例劳务", details.shown(R.id.tvUnitUse))

        page.findViewById<View>(R.id.cardSection).performClick()
        home.pick("全部等级")
        await("every record again") { rows(page).size == 2 }
        // On the second row, btnEdit removes record 2 on the server, and the list drops the row
        // without the test reloading it.
        page.tapRow(1, R.id.btnEdit)
        await("the record is deleted") { usage(2) == null }
        await("its row leaves the list") { rows(page).map { it.usage_statistics_id } == listOf(1) }
    }

    @Test
    fun usageIsRecordedWithItsWarningLevelAndPhotoThenEditedKeepingItsPhotos() {
        val (home, page) = usageTab()
        page.findViewById<View>(R.id.ivAdd).performClick()
        var intent: Intent? = null
        await("the form opens") { intent = started(AddWarnActivity::class.java); intent != null }
        val form = Robolectric.buildActivity(AddWarnActivity::class.java, intent).setup().get()
        form.tap(R.id.cardTop)
        form.pick("第一标段")
        form.choose(R.id.tvMaterialName, "钢筋(HRB400 Φ16 - 吨)")
        form.choose(R.id.tvUnitUse, "示例劳务")
        form.choose(R.id.tvSupplier, "示例钢铁有限公司")
        form.type(R.id.etPrice, "4000")
        form.type(R.id.etFact, "100")
        // The level is recomputed on each quantity edit: 100 falls in the second band and 110 in
        // the first, as the await messages state.
        await("83% of the stock is the second level") { form.shown(R.id.tvWarnLevel) == "二级预警" }
        form.type(R.id.etFact, "110")
        await("92% of the stock is the first level") { form.shown(R.id.tvWarnLevel) == "一级预警" }
        // The total is price times quantity with two decimals: 4000 × 110 = 440000.00.
        assertEquals("440000.00元", form.shown(R.id.tvTotal))
        form.type(R.id.etPrice, "1.005") // rounded half up to 1.01 a unit
        // 1.005 × 110 would give 110.55. 111.10 equals 1.01 × 110, so the price is rounded before
        // it is multiplied.
        assertEquals("111.10元", form.shown(R.id.tvTotal))

        // The picture tile and the picker sheet are found only after a layout pass, which is why
        // one is done before each lookup.
        form.layoutScreen()
        form.findViewById<View>(R.id.pictureList).viewWithText("添加图片")!!.clickable().performClick()
        form.layoutScreen()
        form.window.decorView.viewWithText("从相册选择")!!.performClick()
        form.confirm()
        // Eight zero bytes are enough here, because only the stored name's extension is checked
        // below.
        val photo = File(form.cacheDir, "site.png").apply { writeBytes(ByteArray(8)) }
        // The gallery result is handed back to the request the form started, with the file placed
        // in clipData.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().apply { clipData = ClipData.newRawUri("", Uri.fromFile(photo)) })
        // The count taken before saving lets the await detect exactly one new record.
        val before = server.records("MaterialManagementUsageStatistics").size
        form.tap(R.id.tvRight)
        form.confirm()
        await("the usage is stored") { server.records("MaterialManagementUsageStatistics").size == before + 1 }
        val stored = server.records("MaterialManagementUsageStatistics").last()
        assertEquals("一级预警", stored["usage_statistics_waring_level"].asString)
        // The usage unit 示例劳务 is stored by its unit id, 7.
        assertEquals(7, stored["usage_statistics_use_organ_id_union"].asInt)
        assertTrue(stored["usage_statistics_pic"].asString.endsWith(".png"))
        await("the list shows it") { rows(page).size == before + 1 }

        // Row 0 opens record 1, and the checks below read that record's quantity and photo.
        page.tapRow(0, R.id.itemContent)
        val details = Robolectric.buildActivity(DetailsWarnActivity::class.java, started(DetailsWarnActivity::class.java)).setup().get()
        details.tap(R.id.ivSearch)
        val edit = Robolectric.buildActivity(AddWarnActivity::class.java, started(AddWarnActivity::class.java)).setup().get()
        edit.type(R.id.etFact, "70")
        await("58% of the stock is the third level") { edit.shown(R.id.tvWarnLevel) == "三级预警" }
        edit.tap(R.id.tvRight)
        edit.confirm()
        // A quantity of 70 moves the level down to the third band.
        await("the edit is stored") { usage(1)!!["usage_statistics_quantity"].asDouble == 70.0 }
        assertEquals("三级预警", usage(1)!!["usage_statistics_waring_level"].asString)
        // The edit keeps record 1's existing server photo.
        assertEquals(server.url() + "/files/avatar.png", usage(1)!!["usage_statistics_pic"].asString)
        // The detail still shows the old values, so saving the edit must close it.
        await("the outdated detail closes") { details.isFinishing }
    }
}
