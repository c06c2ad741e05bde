/*
 * Covers the home dashboard: the counts and progress read from the server, the update download,
 * opening every module entry from a fresh start, a refused module after switching accounts, and
 * routing a push message. The expected values are fetched from the same server through post, so
 * they follow its data. nextStarted pops intents from the application's queue, so each poll uses
 * one up. As a result, awaitOpened throws away any intent that is not for the screen it waits on.
 */
package com.zenvevel.g360

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.view.mvp.ui.activity.SettingActivity
import com.zenvevel.common.widget.CircleProgress
import com.zenvevel.g360.mvp.ui.activity.LaunchActivity
import com.zenvevel.g360.mvp.ui.activity.MainActivity
import com.jess.arms.utils.DataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : ServerTest() {

    private fun open(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * CircleProgress keeps its label in a private field named text, which is read here by
     * reflection; the result is nullable, hence String?.
     */
    private fun ringText(activity: MainActivity, id: Int) =
        CircleProgress::class.java.getDeclaredField("text").apply { isAccessible = true }.get(activity.findViewById(id)) as String?

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun dashboardShowsTheProjectAndOffersTheNewVersion() {
        loggedInAs("13800000001", "abc12345")
        val activity = open()
        // The expected person count is the total_count the server reports for organ_node 2.
        val people = post("QueryOrganAccount", """{"organ_node":2}""")["data"].asJsonObject["total_count"].asInt
        // The expected percent is finished_percent of the third detail in the first result; the
        // ring shows it as the Double's string plus a percent sign, so 45.5 would give "45.5%".
        val progress = post("QueryProgressRateSummary", "{}")["data"].asJsonObject["result"].asJsonArray[0]
            .asJsonObject["details"].asJsonArray[2].asJsonObject["finished_percent"].asDouble

        // Five devices matches the three common and two special devices seeded for the device
        // module.
        await("the counts show") { text(activity, R.id.tvPersonCount) == "$people" && text(activity, R.id.tvDeviceCount) == "5" }
        await("the project shows") { text(activity, R.id.tvTimeLimitProject) == "2025/03-2028/06" }
        // Only the pattern is checked, with digits between the two characters, since the number of
        // months left depends on when the test runs.
        assertTrue(ringText(activity, R.id.proResidue)!!.matches(Regex("余\\d+月")))
        await("the progress shows") { ringText(activity, R.id.proProgress) == "$progress%" }
        await("unread messages show the dot") { activity.findViewById<View>(R.id.redPoint).visibility == View.VISIBLE }

        // Version 1.1.0 is newer than this one: accepting the dialog downloads it.
        val ensure = activity.window.decorView.findViewById<View>(R.id.btnEnsure)
        ensure.performClick()
        // The file is g360.apk in the external cache dir, or in the internal cache when that is
        // null. The download counts as complete when its length equals the size the server returns
        // for the same file.
        val apk = File(activity.externalCacheDir ?: activity.cacheDir, "g360.apk")
        val served = java.net.URL(server.url() + "/files/g360.apk").readBytes().size.toLong()
        await("the new version is downloaded") { apk.length() == served }
    }

    /** The screen that each home entry's route opens. */
    private val homeScreens = listOf(
        com.zenvevel.safe.mvp.ui.activity.VideoMonitorActivity::class.java, com.zenvevel.quality.mvp.ui.activity.HomeActivity::class.java,
        com.zenvevel.log.mvp.ui.activity.LogMainActivity::class.java, com.zenvevel.safe.mvp.ui.activity.HomeActivity::class.java,
        com.zenvevel.material.mvp.ui.activity.HomeActivity::class.java, com.zenvevel.dynamic.mvp.ui.activity.HomeActivity::class.java,
        com.zenvevel.beam.mvp.ui.activity.BeamMainActivity::class.java)

    /**
     * Because nextStarted consumes intents, a non-matching intent only fails this poll, and the
     * next started one is checked on the following poll.
     */
    private fun awaitOpened(screen: Class<*>) =
        await("${screen.name} opens") { nextStarted()?.component?.className == screen.name }

    @Test
    fun fromAFreshStartEveryModuleOpensItsRealScreen() {
        val app = RuntimeEnvironment.getApplication()
        // This test runs the launch and login flow from scratch without loggedInAs, and the grant
        // keeps the launch screen from stopping on permission requests.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        launch.window.decorView.findViewById<View>(R.id.btnEnsure).performClick()
        awaitOpened(LoginActivity::class.java)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.tvAccount).setText("13800000001")
        login.findViewById<EditText>(R.id.tvPsw).setText("abc12345")
        login.findViewById<CheckBox>(R.id.boxProtocol).isChecked = true
        login.findViewById<View>(R.id.btnLogin).performClick()
        awaitOpened(MainActivity::class.java)

        // A new MainActivity is built after login, so its dashboard loads for the signed-in
        // account.
        val activity = open()
        val grid = activity.findViewById<RecyclerView>(R.id.listView)
        // The grid is laid out first so view holders exist for all seven positions in homeScreens,
        // whose order matches the grid's.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 2000)
        homeScreens.forEachIndexed { position, screen ->
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            awaitOpened(screen)
        }
        // The device and person cards and the BIM button sit outside the grid, so they are clicked
        // by id.
        mapOf(R.id.deviceLayout to com.zenvevel.device.mvp.ui.activity.HomeActivity::class.java,
            R.id.personLayout to com.zenvevel.person.mvp.ui.activity.HomeActivity::class.java,
            R.id.btnBim to com.zenvevel.bim.mvp.ui.activity.UnityActivity::class.java).forEach { (id, screen) ->
            activity.findViewById<View>(id).performClick()
            awaitOpened(screen)
        }

        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        mapOf(R.id.btnWorkLog to com.zenvevel.log.mvp.ui.activity.LogMainActivity::class.java,
            R.id.btnSign to com.zenvevel.attendance.mvp.ui.activity.HomeActivity::class.java,
            R.id.btnWorkMsg to com.zenvevel.common.view.mvp.ui.activity.MsgActivity::class.java).forEach { (id, screen) ->
            setting.findViewById<View>(id).performClick()
            awaitOpened(screen)
        }
        setting.findViewById<View>(R.id.btnHardware).performClick()
        // The hardware entry only shows a toast and starts no screen.
        assertEquals("正在开发中...", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRefusedModuleOpensNothingAfterAnotherAccountOpenedIt() {
        loggedInAs("13800000001", "abc12345")
        open().findViewById<View>(R.id.deviceLayout).performClick()
        await("the device module opens") { nextStarted() != null }

        // The guest logs in on the login screen, in the same run of the app.
        DataHelper.removeSF(RuntimeEnvironment.getApplication(), "UserId")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.tvAccount).setText("13900000002")
        login.findViewById<EditText>(R.id.tvPsw).setText("guest666")
        login.findViewById<CheckBox>(R.id.boxProtocol).isChecked = true
        login.findViewById<View>(R.id.btnLogin).performClick()
        await("home opens") { nextStarted()?.component?.className == MainActivity::class.java.name }
        val activity = open()

        activity.findViewById<View>(R.id.deviceLayout).performClick()
        await("the refusal shows") { ShadowToast.getTextOfLatestToast() == "您没有查看权限" }
        // The refused module leaves the queue of started screens empty.
        assertNull(nextStarted())
    }

    @Test
    fun aTappedPushMessageOpensTheScreenItNames() {
        loggedInAs("13800000001", "abc12345")
        // The push payload names the module and carries msg_ext 7, which must reach the detail
        // screen as the int extra id.
        val msg = """{"body":{"custom":{"msg_type":1,"module_eng_union":"SafeDailyInspection","msg_ext":"7"}}}"""
        open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("pushMsg", msg))

        // Drains started intents until one carries id 7; if none does, opened is null and the
        // assertion below fails.
        val opened = generateSequence { nextStarted() }.firstOrNull { it.getIntExtra("id", 0) == 7 }
        assertEquals(com.zenvevel.safe.mvp.ui.activity.SafeInspectionDetailActivity::class.java.name, opened?.component?.className)
    }
}
