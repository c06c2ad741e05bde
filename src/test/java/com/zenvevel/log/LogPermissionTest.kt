/*
 * Logs in as a second account and checks its access to the journals. With no granted actions, the
 * log screen closes on its own. With only query on daily progress, the pager holds a single page,
 * and tapping add shows a refusal toast instead of opening the report form.
 */
package com.zenvevel.log

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.g360.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LogPermissionTest : ServerTest() {

    @Test
    fun withoutQueryOnEitherJournalTheLogCloses() {
        // Nothing is granted to this account before it logs in, so the log finishes itself.
        val log = openLog("13900000002", "guest666")
        await("the log closes") { log.isFinishing }
    }

    @Test
    fun queryOnlyOnDailyProgressShowsThatTabAloneAndRefusesANewReport() {
        // Grants only the query action on daily progress, before login, through the test server.
        post("UploadPrivateAction", """{"account_id":2,"module_parent_eng":"ProgressRateRateDailyProgress","actions":["query"]}""")
        val log = openLog("13900000002", "guest666")
        val days = log.journal(1)
        // Only the granted journal gets a page, so the pager's count is 1.
        assertEquals(1, log.findViewById<ViewPager>(R.id.myViewPager).adapter!!.count)

        days.view!!.findViewById<View>(R.id.addImg).performClick()
        await("the refusal shows") { ShadowToast.getTextOfLatestToast() == "您没有新增权限" }
        // started() searches every screen the app has started and finds no report form.
        assertNull(started(com.zenvevel.log.mvp.ui.activity.LogDayActivity::class.java))
    }
}
