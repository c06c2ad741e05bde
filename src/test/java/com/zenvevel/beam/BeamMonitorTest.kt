/*
 * A Robolectric test of the beam yard's monitor page. It covers piece counts per yard, switching
 * yards, a piece's detail page served by the test server, sharing that page, and searching across
 * yards. Screens are reached through the shared helpers that drain started intents and pick dialog
 * rows by their text.
 */
package com.zenvevel.beam

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.beam.mvp.ui.activity.BeamDetailActivity
import com.zenvevel.beam.mvp.ui.fragment.BeamFragment
import com.zenvevel.g360.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BeamMonitorTest : ServerTest() {

    @Test
    fun aYardsPiecesArePagedSearchedOpenedAndShared() {
        loggedInAs("13800000001", "abc12345")
        val home = beamHome()
        val page = home.fragment<BeamFragment>().view!!
        // Three pieces in all: two in the first yard (one filed twice), one in the second.
        await("the first yard's pieces show") { page.recycler().adapter?.itemCount == 2 }
        // The total counts all yards, while the section count and the rows cover only the chosen
        // yard.
        assertEquals("3", page.findViewById<TextView>(R.id.totalNumberTv).text.toString())
        assertEquals("2", page.findViewById<TextView>(R.id.section).text.toString())

        page.findViewById<View>(R.id.sectionBtn).performClick()
        home.pick("二号梁场梁片:1")
        await("the second yard's piece shows") { page.recycler().adapter?.itemCount == 1 }
        page.row(0).performClick()
        val detail = open<BeamDetailActivity>(null)
        // The detail shows a page on the test server, and that page is fetched for real to check
        // its content.
        assertTrue(detail.intent.getStringExtra("url")!!.startsWith(server.url() + "/files/beam-piece.html?id=4"))
        assertTrue(java.net.URL(detail.intent.getStringExtra("url")).readText().let { "东河中桥第1跨" in it && "二号梁场" in it })

        // Cleared so that the single share entry checked below comes from this tap.
        ShadowLog.clear()
        detail.findViewById<View>(R.id.btnShare).performClick()
        idle()
        detail.window.decorView.layoutAll().findViewById<View>(R.id.wechatTv).performClick()
        // single fails on zero or several entries, so exactly one share must be logged.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").single().msg.contains("beam-piece.html?id=4"))

        // The search finds pieces of any yard by their content, each piece as last reported.
        home.findViewById<View>(R.id.searchImg).performClick()
        idle()
        val search = home.window.decorView
        search.findViewById<EditText>(R.id.tvContent).setText("左幅")
        search.findViewById<View>(R.id.btnSearch).performClick()
        val results = search.findViewById<View>(R.id.listView)
        // The piece filed twice is found only once, which is why the first yard gives two results.
        await("the first yard's pieces are found") { results.recycler().adapter?.itemCount == 2 }
        results.row(1).performClick()
        assertTrue(open<BeamDetailActivity>(null).intent.getStringExtra("url")!!.endsWith("?id=3"))
    }
}
