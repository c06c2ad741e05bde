/*
 * Walks through the project documents module. documentsHome reaches the module's home through its
 * ARouter route. The first test browses categories and sub-categories in the two side-by-side
 * lists, then opens a PDF, pages through it and searches. The second test covers a row chosen in
 * one category and then a switch to a shorter category. tap and names force a layout on a
 * RecyclerView before reading view holders, because holders exist only for laid-out rows.
 * Documents open by intent, so checks read the intent the home started and build the detail from
 * it.
 */
package com.zenvevel.pdf

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.g360.R
import com.zenvevel.pdf.mvp.ui.activity.HomeActivity
import com.zenvevel.pdf.mvp.ui.activity.PdfDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProjectDocumentsTest : ServerTest() {

    private fun tap(list: RecyclerView, position: Int) {
        // measure(0, 0) is an unspecified measure. The fixed 1000 by 4000 layout then binds every
        // row within that height, and without it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Each row's item view is itself the TextView holding the name. The layout is redone for each
     * position because a tap may have changed the adapter.
     */
    private fun names(list: RefreshRecyclerView) = (0 until list.recyclerView.adapter!!.itemCount).map {
        list.recyclerView.measure(0, 0); list.recyclerView.layout(0, 0, 1000, 4000)
        (list.recyclerView.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString()
    }

    private fun page(detail: PdfDetailActivity, input: String) {
        val box = detail.findViewById<EditText>(R.id.etSearch)
        box.setText(input)
        // Fires the keyboard's search action, which is how the detail screen takes a page number.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** Logs in and opens the documents home through its route, as the app does. */
    private fun documentsHome(): HomeActivity {
        loggedInAs("13800000001", "abc12345")
        // DateChooseActivity serves only as a running Activity for ARouter to navigate from. The
        // home is then built from the intent that navigation recorded.
        val host = Robolectric.buildActivity(DateChooseActivity::class.java).setup().get()
        ARouter.getInstance().build("/pdf/HomeActivity").navigation(host)
        return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun browseSearchAndReadProjectDocuments() {
        val home = documentsHome()
        val left = home.findViewById<RefreshRecyclerView>(R.id.listLeft)
        val right = home.findViewById<RefreshRecyclerView>(R.id.listRight)
        await("the first category shows") { home.findViewById<TextView>(R.id.tvSingleChoice).text == "设计文件" }
        assertEquals(listOf("桥梁工程", "道路工程"), names(left))
        assertEquals(listOf("主线桥总体布置图", "箱梁预应力设计说明"), names(right))

        // Another category, another sub-category, then a document.
        home.findViewById<View>(R.id.rlSingleChoice).performClick()
        // The category picker's list and ensure button are found in the home window's decor view,
        // not in a separate window.
        val decor = home.window.decorView
        // Position 1 of the picker is the second category, whose sub-categories are checked next.
        tap(decor.findViewById(R.id.listView), 1)
        decor.findViewById<View>(R.id.btnEnsure).performClick()
        assertEquals(listOf("专项施工方案", "技术交底"), names(left))
        tap(left.recyclerView, 1)
        // Choosing the second sub-category replaces the right list with its single document.
        assertEquals(listOf("钢筋工程技术交底"), names(right))
        tap(left.recyclerView, 0)
        tap(right.recyclerView, 0)
        val opened = shadowOf(home).nextStartedActivity
        // The document's download address is passed to the detail as the url extra.
        assertEquals(server.url() + "/files/formwork-plan.pdf", opened.getStringExtra("url"))

        // The document is downloaded and paged; a page number jumps there, a bad one is refused.
        val detail = Robolectric.buildActivity(PdfDetailActivity::class.java, opened).setup().get()
        val pageText = detail.findViewById<TextView>(R.id.tvPage)
        // 1/4 appears once the file has been downloaded and its four pages counted.
        await("the pages show") { pageText.text == "1/4" }
        page(detail, "3")
        // The ViewPager counts pages from 0, so page 3 is item 2.
        assertEquals(2, (detail.findViewById<ViewGroup>(R.id.pdfContainer).getChildAt(0) as ViewPager).currentItem)
        assertEquals("3/4", pageText.text.toString())
        // 9 is beyond the 4 pages, so the page does not move and a toast refuses the input.
        page(detail, "9")
        assertEquals(detail.getString(R.string.search_error_tips), ShadowToast.getTextOfLatestToast())

        // A search looks through every category.
        home.findViewById<View>(R.id.btnSearch).performClick()
        decor.findViewById<EditText>(R.id.tvSearch).setText("方案")
        decor.findViewById<EditText>(R.id.tvSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search overlay has its own listLeft and listRight, so lookups are scoped to its
        // layer to avoid finding the home's lists first.
        val layer = decor.findViewById<View>(R.id.loadingView).parent as View
        val found = layer.findViewById<RefreshRecyclerView>(R.id.listLeft)
        await("both categories are searched") { found.recyclerView.adapter!!.itemCount == 2 }
        assertEquals(listOf("专项施工方案", "安全管理"), names(found))
        tap(found.recyclerView, 1)
        tap(layer.findViewById<RefreshRecyclerView>(R.id.listRight).recyclerView, 0)
        // nextStartedActivity returns null when no intents are left, which ends the sequence. Any
        // earlier intents are skipped until one carries the found document's title.
        assertNotNull(generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.getStringExtra("title") == "安全生产管理方案" })
    }

    @Test
    fun aDocumentOpensInAShorterCategoryAfterALowerOneWasPicked() {
        val home = documentsHome()
        val right = home.findViewById<RefreshRecyclerView>(R.id.listRight)
        await("the first category shows") { home.findViewById<TextView>(R.id.tvSingleChoice).text == "设计文件" }
        // The first category has two documents, and row 1 is picked before switching to a category
        // that has only one.
        tap(right.recyclerView, 1)

        // 管理制度 has one document: its first row opens it.
        home.findViewById<View>(R.id.rlSingleChoice).performClick()
        tap(home.window.decorView.findViewById(R.id.listView), 2)
        home.window.decorView.findViewById<View>(R.id.btnEnsure).performClick()
        assertEquals(listOf("安全生产管理方案"), names(right))
        // Row 0 must open the only document there, even though row 1 was chosen in the previous
        // category.
        tap(right.recyclerView, 0)
        assertEquals(server.url() + "/files/safety-plan.pdf", shadowOf(home).nextStartedActivity.getStringExtra("url"))
    }
}
