/*
 * Each test opens a chooser by route with its extras and a request code. It checks that the host
 * recorded a start for that chooser with that code, builds the chooser from the intent, taps rows
 * and reads the result it set. The unit chooser answers with a list of OrgEntity. The multi-select
 * work-item chooser answers with a parcelable list after its confirm button. The single-select
 * chooser answers with one parcelable as soon as a row is tapped.
 */
package com.zenvevel.person

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zenvevel.ServerTest
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.g360.R
import com.zenvevel.person.mvp.ui.activity.HomeActivity
import com.zenvevel.person.mvp.ui.activity.OrgChooseActivity
import com.zenvevel.person.mvp.ui.activity.PartialChooseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The unit and work-item choosers, opened by route as the other modules' forms open them. */
@RunWith(RobolectricTestRunner::class)
class ChoosersTest : ServerTest() {

    /**
     * Lazy, so that each test logs in before the host is built. JUnit creates a new instance per
     * test, so every test gets its own host.
     */
    private val host by lazy {
        loggedInAs("13800000001", "abc12345")
        Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @Test
    fun aUnitForTheCameraForm() {
        NavigateUtil.newIntent("/personnel/OrgChoose").putExtra("type", 0).navigation(host, 21113)
        val (intent, code) = host.started()
        assertEquals(OrgChooseActivity::class.java.name to 21113, intent.component?.className to code)

        val chooser = open(OrgChooseActivity::class.java, intent)
        chooser.tap("第二标段")
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        val chosen = shadowOf(chooser).resultIntent.getSerializableExtra("data") as ArrayList<*>
        // 第二标段 is unit 6, matching the other person and quality tests.
        assertEquals(6, (chosen[0] as OrgEntity).node.organ_id)
    }

    @Test
    fun workItemsForALogRow() {
        // An item chosen earlier, passed in so the chooser starts with it ticked.
        val earlier = PartialChildE(project_item_number = "FX-001", project_item_organ_id_union = 5, project_build_id_union = 1)
        NavigateUtil.newIntent("/personnel/PartialChoose").putExtra("type", 2).putExtra("isLog", true)
                .putExtra("data", arrayListOf(earlier)).putExtra("id", 5).navigation(host, 10086)
        val (intent, code) = host.started()
        assertEquals(PartialChooseActivity::class.java.name to 10086, intent.component?.className to code)

        val chooser = open(PartialChooseActivity::class.java, intent)
        // Waits for the tree to load before tapping items under it.
        chooser.shown("示例高架桥")
        chooser.tap("下部结构-桩基础-钻孔灌注桩-钢筋笼制作")
        chooser.tap("下部结构-墩柱-墩身-混凝土浇筑")
        chooser.findViewById<View>(R.id.tvRight).performClick()
        val chosen = shadowOf(chooser).resultIntent.getParcelableArrayListExtra<PartialChildE>("data")!!
        // The earlier FX-001 is absent and only FX-003 remains, so after the two taps a single
        // item is chosen.
        assertEquals(listOf("FX-003" to 1), chosen.map { it.project_item_number to it.project_build_id_union })
    }

    @Test
    fun oneWorkItemForAnInspection() {
        NavigateUtil.newIntent("/personnel/PartialChoose").putExtra("type", 1).putExtra("id", 5).navigation(host, 2007)
        val chooser = open(PartialChooseActivity::class.java, host.started().first)
        chooser.tap("下部结构-承台-承台浇筑-模板安装")
        // Type 1 returns one PartialChildE straight away, with no confirm tap.
        assertEquals("FX-002", shadowOf(chooser).resultIntent.getParcelableExtra<PartialChildE>("data")!!.project_item_number)
    }
}
