/*
 * Walks the project news module from the home grid. It covers the first page and a keyword search,
 * paging at the list end and a refresh, and then both kinds of article detail. Each screen is
 * built by Robolectric from the intent the previous screen fired, so every step depends on the one
 * before it. The tap helper lays out a RecyclerView before clicking, because view holders only
 * exist for rows that have been laid out.
 */
package com.zenvevel.dynamic

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.dynamic.mvp.ui.activity.DetailsActivity
import com.zenvevel.dynamic.mvp.ui.activity.HomeActivity
import com.zenvevel.g360.R
import com.zenvevel.g360.mvp.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProjectNewsTest : ServerTest() {

    private fun tap(list: RecyclerView, position: Int) {
        // Measuring with 0, 0 gives unspecified specs, and the 4000-pixel-tall layout binds enough
        // rows for the positions the tests tap.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun rows(list: RefreshRecyclerView) = list.recyclerView.adapter!!.itemCount

    @Test
    fun readProjectNewsFromTheHomeTile() {
        loggedInAs("13800000001", "abc12345")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Position 5 of the home grid is the news entry.
        tap(main.findViewById(R.id.listView), 5)
        var opened: android.content.Intent? = null
        await("the news module opens") {
            // Drains every started intent in order and keeps the first one for the news
            // HomeActivity; the elvis keeps a match from an earlier poll once the queue is empty.
            opened = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == HomeActivity::class.java.name } ?: opened
            opened != null
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java, opened).setup().get()
        val list = home.findViewById<RefreshRecyclerView>(R.id.listView)
        // A full first page has 20 rows.
        await("the first page shows") { rows(list) == 20 }

        // A search in the layer (its keyword kept) leaves the main list's paging alone.
        home.findViewById<View>(R.id.ivSearch).performClick()
        val decor = home.window.decorView
        decor.findViewById<EditText>(R.id.tvContent).setText("安全")
        decor.findViewById<View>(R.id.btnSearch).performClick()
        // Both lists share the listView id, so the search list is found beside keywordLayout
        // inside their common parent instead of by id from the window.
        val found = decor.findViewById<View>(R.id.keywordLayout).let { (it.parent as View).findViewById<RefreshRecyclerView>(R.id.listView) }
        await("the search finds two articles") { rows(found) == 2 }
        decor.findViewById<View>(R.id.toolbar_back).performClick()
        // Scrolling to the end loads more.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.recyclerView.layout(0, 0, 1000, 300)
        list.recyclerView.scrollBy(0, 100000)
        // 21 rows means the second page added one article.
        await("the second page follows") { rows(list) == 21 }
        list.forceRefresh()
        // A refresh drops back to the first 20 rows, and waiting for isRefreshing to clear makes
        // sure the refresh has finished.
        await("a refresh starts again") { rows(list) == 20 && !list.isRefreshing }

        // An inline article with an attachment to download.
        tap(list.recyclerView, 0)
        val article = Robolectric.buildActivity(DetailsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Row 0 is an inline article: its content shows in webView while the webContent holder
        // stays hidden.
        assertEquals(View.VISIBLE, article.findViewById<View>(R.id.webView).visibility)
        assertEquals(View.GONE, article.findViewById<View>(R.id.webContent).visibility)
        tap(article.findViewById<RefreshRecyclerView>(R.id.fileList).recyclerView, 0)
        val download = shadowOf(article).nextStartedActivity
        assertEquals(DownloadFileActivity::class.java.name, download.component?.className)
        assertEquals("箱梁浇筑记录.pdf", download.getParcelableExtra<FileE>("fileInfo")!!.org_name)

        // A link article loads its page.
        tap(list.recyclerView, 1)
        val link = Robolectric.buildActivity(DetailsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The link article's WebView sits two levels down inside webContent.
        val web = (link.findViewById<ViewGroup>(R.id.webContent).getChildAt(0) as ViewGroup).getChildAt(0) as WebView
        assertEquals(server.url() + "/files/flood-check.html", shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, link.findViewById<View>(R.id.layoutFile).visibility)
    }
}
