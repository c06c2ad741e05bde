/*
 * Tests SearchLayer with a string adapter and a recording Callback. A search hands page 0 and the
 * keyword to the caller, and further pages are requested through onLoadMore. Each keyword is saved
 * in the Room keyword table under the tag the layer was opened with, shown again on reopening for
 * that tag only, and cleared by the clear button. Caller records every loadData call, so paging is
 * checked by what was asked.
 */
package com.zenvevel.common

import android.app.Activity
import android.view.View
import com.zenvevel.await
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.database.AppDataBase
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.searchview.SearchLayer
import com.zenvevel.g360.R
import com.zenvevel.viewWithText
import com.chad.library.adapter.base.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchLayerTest {

    /**
     * The smallest adapter that works: each string is bound into the platform's one-line list
     * item.
     */
    class Words : BaseAdapter<String>(android.R.layout.simple_list_item_1) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(android.R.id.text1, item)
        }
    }

    /** The caller's side: which pages of which keyword it was asked for. */
    class Caller : SearchLayer.Callback<String> {
        /**
         * One entry per loadData call, as a page-to-keyword pair.
         */
        val asked = mutableListOf<Pair<Int, String?>>()
        override fun loadData(page: Int, keyword: String?) { asked.add(page to keyword) }
        override fun onItemClick(item: String) {}
        override fun layerDismiss() {}
    }

    /**
     * showSearchView is called right away so every opened layer is on screen for the checks.
     */
    private fun open(host: Activity, tag: String, caller: Caller = Caller()) =
        SearchLayer(host, "搜索", tag, Words(), caller).apply { showSearchView() }

    @Test
    fun keywordsAreKeptPerTableAndResultsPageThroughTheCaller() {
        val host = Robolectric.buildActivity(DateChooseActivity::class.java).setup().get()
        val dao = AppDataBase.getDBInstance(host).getKeywordDao()
        // Room keeps the main thread free of queries.
        fun stored(tag: String) = java.util.concurrent.Executors.newSingleThreadExecutor()
            .submit<List<String>> { dao.queryKeywords(tag).map { it.keyword } }.get()
        val caller = Caller()
        val layer = open(host, "news", caller)
        layer.tvContent.setText("桥梁")
        host.window.decorView.findViewById<View>(R.id.btnSearch).performClick()

        assertEquals(listOf(0 to "桥梁"), caller.asked)
        // After a batch of 2 for a limit of 2, onLoadMore asks for page 1. After a batch of 1 for
        // the same limit it asks nothing more, so asked stays at 2 entries.
        layer.updateData(2, listOf("桥梁一", "桥梁二"))
        layer.onLoadMore()
        assertEquals(1 to "桥梁", caller.asked.last())
        layer.updateData(2, listOf("桥梁三"))
        layer.onLoadMore()
        assertEquals(2, caller.asked.size)
        await("the keyword is stored") { stored("news") == listOf("桥梁") }

        // Shown again next time, for this table only; cleared on request.
        val again = open(host, "news")
        await("the keyword shows again") { again.flowTvLayout.viewWithText("桥梁") != null }
        val other = open(host, "beam")
        await("other tables have their own") { other.flowTvLayout.childCount == 0 }
        // Walks up from the keyword layout through its parents to the first one that contains
        // btnClear, so the test does not depend on where the button sits in the layer's view tree.
        generateSequence(again.flowTvLayout as View) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(R.id.btnClear) }.performClick()
        await("the keywords are cleared") { stored("news").isEmpty() }
        // Clearing also removes the keyword from the list already on screen.
        assertNull(again.flowTvLayout.viewWithText("桥梁"))
    }
}
