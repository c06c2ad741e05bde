/*
 * Records a material entry through the form, choosing section, material, supplier, a source text,
 * the qualified box, a price and a quantity. It checks the computed total and the stored record,
 * edits the quantity from the list row, and checks that the total is recomputed. It then changes
 * the remark from the entry's detail screen, after which the detail closes and the qualified flag
 * is kept.
 */
package com.zenvevel.material

import android.view.View
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.g360.R
import com.zenvevel.material.mvp.ui.activity.AddIntoActivity
import com.zenvevel.material.mvp.ui.activity.DetailsIntoActivity
import com.zenvevel.material.mvp.ui.activity.HomeActivity
import com.zenvevel.material.mvp.ui.fragment.MaterialIntoFragment
import com.zenvevel.material.mvp.ui.adapter.AdapterMaterialInto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaterialEntryFormTest : ServerTest() {

    /**
     * Looks up a stored entry by approach_count_id. first() throws if no such record exists.
     */
    private fun entry(id: Int) = server.records("MaterialManagementApproachCount").first { it["approach_count_id"].asInt == id }

    @Test
    fun anEntryIsRecordedThenEditedFromTheListAndFromItsDetail() {
        loggedInAs("13800000001", "abc12345")
        val home = Robolectric.buildActivity(HomeActivity::class.java, fromHomeGrid(4, HomeActivity::class.java)).setup().get()
        // Waits until the entry fragment's list holds the three entries present before the test.
        await("the entries show") { home.supportFragmentManager.fragments.any { it is MaterialIntoFragment && it.view!!.recycler().adapter!!.itemCount == 3 } }
        val page = home.supportFragmentManager.fragments.filterIsInstance<MaterialIntoFragment>().first().view!!

        // The form is started with a plain start rather than for result, so it is found with
        // started().
        page.findViewById<View>(R.id.ivAdd).performClick()
        var intent: android.content.Intent? = null
        await("the form opens") { intent = started(AddIntoActivity::class.java); intent != null }
        val form = Robolectric.buildActivity(AddIntoActivity::class.java, intent).setup().get()
        form.tap(R.id.cardTop)
        form.pick("第一标段")
        form.choose(R.id.tvMaterialName, "水泥(P.O 42.5 - 吨)")
        // Choosing the material fills tvMaterialAll, shown here as 300.
        assertEquals("300", form.shown(R.id.tvMaterialAll))
        form.choose(R.id.tvSupplier, "示例水泥厂")
        form.type(R.id.etInCome, "采购")
        form.tap(R.id.cbQualified)
        form.type(R.id.etPrice, "400")
        form.type(R.id.etIntoNum, "50")
        // The total is price times quantity: 400 * 50 = 20000, shown with two decimals and 元.
        assertEquals("20000.00元", form.shown(R.id.tvTotal))
        form.tap(R.id.tvRight)
        // Saving shows a confirmation dialog, and nothing is stored until it is confirmed.
        form.confirm()
        await("the entry is stored") { server.records("MaterialManagementApproachCount").size == 4 }
        // The new entry is stored with id 4, after the three earlier ones.
        val stored = entry(4)
        assertEquals(2, stored["approach_count_material_info_id_union"].asInt)
        assertEquals(2, stored["approach_count_supply_unit_id_union"].asInt)
        // The single tap on the qualified box is stored as 1.
        assertEquals(1, stored["approach_count_qualified"].asInt)
        assertEquals(20000.0, stored["approach_count_total"].asDouble, 0.0)
        await("the list shows it") { page.recycler().adapter!!.itemCount == 4 }

        // The new entry is the fourth row, at position 3, whose edit button reopens the form.
        page.tapRow(3, R.id.btnEdit)
        await("the edit opens") { intent = started(AddIntoActivity::class.java); intent != null }
        val edit = Robolectric.buildActivity(AddIntoActivity::class.java, intent).setup().get()
        // The edit form shows only the material name, not the label chosen earlier.
        assertEquals("水泥", edit.shown(R.id.tvMaterialName))
        edit.type(R.id.etIntoNum, "60")
        edit.tap(R.id.tvRight)
        edit.confirm()
        // The total is recomputed from the new quantity: 400 * 60 = 24000.
        await("the edit is stored") { entry(4)["approach_count_total"].asDouble == 24000.0 }
        // The list reloads and row 3 carries the new quantity of 60.
        await("the list reloads") { (page.recycler().adapter as AdapterMaterialInto).data.getOrNull(3)?.approach_count_num == 60.0 }

        page.tapRow(3, R.id.itemContent)
        val details = Robolectric.buildActivity(DetailsIntoActivity::class.java, started(DetailsIntoActivity::class.java)).setup().get()
        assertEquals("60", details.shown(R.id.tvIntoNum))
        // The detail screen's ivSearch button opens the same form for this entry.
        details.tap(R.id.ivSearch)
        await("the edit opens from the detail") { intent = started(AddIntoActivity::class.java); intent != null }
        val fromDetails = Robolectric.buildActivity(AddIntoActivity::class.java, intent).setup().get()
        fromDetails.type(R.id.etRemark, "复检合格")
        fromDetails.tap(R.id.tvRight)
        fromDetails.confirm()
        await("the remark is stored") { entry(4)["approach_count_remark"].asString == "复检合格" }
        // After the edit is saved from it, the detail screen finishes rather than keep showing old
        // values.
        await("the outdated detail closes") { details.isFinishing }
        // Changing only the remark keeps the qualified flag stored as 1.
        assertTrue(entry(4)["approach_count_qualified"].asInt == 1)
    }
}
