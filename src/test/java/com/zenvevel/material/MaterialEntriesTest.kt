/*
 * Opens the materials home and its entry list, then narrows the list step by step: by a date range
 * answered straight to the home screen, by section, then by material. Each filter is checked
 * against the row names. It then opens the remaining rebar entry and checks its name, total, one
 * attached file and one photo.
 */
package com.zenvevel.material

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.g360.R
import com.zenvevel.material.entity.MaterialIntoE
import com.zenvevel.material.mvp.ui.activity.DetailsIntoActivity
import com.zenvevel.material.mvp.ui.activity.HomeActivity
import com.zenvevel.material.mvp.ui.fragment.MaterialIntoFragment
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.multiview.PhotoPicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaterialEntriesTest : ServerTest() {

    /**
     * Logs in, taps the home grid tile to get the intent, and builds the materials home from it.
     */
    private fun openHome(): HomeActivity {
        loggedInAs("13800000001", "abc12345")
        // Materials: the fifth tile of the home grid.
        return Robolectric.buildActivity(HomeActivity::class.java, fromHomeGrid(4, HomeActivity::class.java)).setup().get()
    }

    /**
     * The entry tab is the first MaterialIntoFragment. Its view holds the list that rows() reads.
     */
    private fun entries(home: HomeActivity) =
        home.supportFragmentManager.fragments.filterIsInstance<MaterialIntoFragment>().first().view!!

    /**
     * Maps each adapter position to that entry's material name, so a list compares directly with
     * the expected names.
     */
    private fun rows(page: View) = page.recycler().adapter!!.let { a ->
        (0 until a.itemCount).map { (a as com.zenvevel.material.mvp.ui.adapter.AdapterMaterialInto).data[it].material_information_name }
    }

    @Test
    fun entriesAreFilteredByNameDateAndSectionAndOneReadsWithItsFilesAndPhotos() {
        val home = openHome()
        // Fragments are checked for existence first, because entries() calls first(), which throws
        // when there are none.
        await("the entry tab lists every entry") { home.supportFragmentManager.fragments.isNotEmpty() && rows(entries(home)).size == 3 }
        val page = entries(home)

        page.findViewById<View>(R.id.cardDate).performClick()
        val request = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(DateChooseActivity::class.java.name, request.component!!.className)
        // The date chooser is answered directly with a Pair of start and end dates. A Kotlin Pair
        // is Serializable, so it can travel as an extra.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("data", Pair("2024-06-01", "2024-06-10")))
        await("entries of the range") { rows(page) == listOf("钢筋", "水泥") }

        page.findViewById<View>(R.id.cardSection).performClick()
        home.pick("第二标段")
        // Filters add up: the second section has no entries inside the chosen dates.
        await("none of the second section in the range") { rows(page).isEmpty() }
        page.findViewById<View>(R.id.cardSection).performClick()
        home.pick("第一标段")
        // Switching back to the first section restores the two entries of the date range.
        await("the first section's again") { rows(page).size == 2 }

        page.findViewById<View>(R.id.cardMaterial).performClick()
        home.pick("钢筋")
        await("the rebar entry only") { rows(page) == listOf("钢筋") }

        // tapRow lays the list out first, since rows exist only after layout.
        page.tapRow(0, R.id.itemContent)
        val details = Robolectric.buildActivity(DetailsIntoActivity::class.java, started(DetailsIntoActivity::class.java)).setup().get()
        assertEquals("钢筋", details.findViewById<TextView>(R.id.tvMaterialName).text.toString())
        // The detail shows the entry's total with 元 appended, 164000 in this case.
        assertEquals("164000元", details.findViewById<TextView>(R.id.tvTotal).text.toString())
        assertEquals(1, details.findViewById<View>(R.id.fileList).recycler().adapter!!.itemCount)
        assertEquals(1, details.findViewById<PhotoPicker>(R.id.pictureList).adapter!!.itemCount)
    }
}
