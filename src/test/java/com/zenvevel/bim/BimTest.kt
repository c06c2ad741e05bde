/*
 * Robolectric tests of the BIM screens. One is the Unity model screen, which takes numbered
 * commands through _ExecuteCommand and answers through UnityPlayer.SENT_MESSAGES. The other is the
 * map home screen, with its unit drawer and summary. Each test logs in first and clears the sent
 * messages, so lastSent reads only replies from the current test. Commands are sent one at a time
 * and each reply is checked before the next; server data changes and activity results are handed
 * in by hand where a screen would otherwise wait on them.
 */
package com.zenvevel.bim

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.bim.entity.QueryHouseHouseSummaryE
import com.zenvevel.bim.mvp.ui.activity.HomeActivity
import com.zenvevel.bim.mvp.ui.activity.UnityActivity
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.g360.mvp.ui.activity.MainActivity
import com.zenvevel.viewWithText
import com.amap.api.maps.MapView
import com.jess.arms.utils.DataHelper
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BimTest : ServerTest() {

    @Before
    fun logIn() {
        loggedInAs("13800000001", "abc12345")
        // SENT_MESSAGES is reached through the class, so without this, messages from an earlier
        // test would be read as replies.
        UnityPlayer.SENT_MESSAGES.clear()
    }

    private fun started(activity: Activity, screen: Class<*>): Intent {
        var intent: Intent? = null
        await("${screen.simpleName} opens") {
            // Each poll drains the activity's started intents and keeps the first one for the
            // given screen; the others are dropped.
            intent = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            intent != null
        }
        return intent!!
    }

    /**
     * Throws if nothing has been sent yet.
     */
    private fun lastSent() = UnityPlayer.SENT_MESSAGES.last().message

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun openModel(): UnityActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(com.zenvevel.g360.R.id.btnBim).performClick()
        return Robolectric.buildActivity(UnityActivity::class.java, started(home, UnityActivity::class.java)).setup().get()
    }

    /**
     * The ring values are the detail_num of each row in the panel's list, in order.
     */
    private fun rings(unity: UnityActivity): List<Double> {
        val list = unity.window.decorView.findViewById<RecyclerView>(R.id.listView)
        @Suppress("UNCHECKED_CAST")
        return (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<QueryHouseHouseSummaryE, *>).data.map { it.detail_num }
    }

    @Test
    fun theModelAnswersUnityAndShowsProgressRings() {
        val unity = openModel()
        unity._ExecuteCommand("0")
        assertEquals("0#@${server.url()}/models/app", lastSent())
        unity._ExecuteCommand("1")
        // The reply is JSON after the 3#@ prefix.
        val user = org.json.JSONObject(lastSent().removePrefix("3#@"))
        // The user id sent to Unity must be the one stored at login, and organ_node must be 2.
        assertEquals(2 to DataHelper.getStringSF(unity, "UserId"), user.getInt("organ_node") to user.getString("userid"))
        unity._ExecuteCommand("6")
        assertEquals("1000", lastSent())

        await("a unit picked in the model shows with its first project") {
            // The command is repeated on each poll until the title shows the unit's project.
            unity._ExecuteCommand("7000#@11"); text(unity, R.id.TitleTv2) == "主体结构"
        }
        assertEquals("1号楼", text(unity, R.id.TitleTv))
        // Picking the unit also sends 7001 back with a code.
        assertEquals("7001#@B1-ZT", lastSent())

        unity._ExecuteCommand("2003")
        // The layer first asks for this month; that answer is let in before another range is asked.
        await("this month's rings load") { unity.window.decorView.findViewById<View>(com.zenvevel.g360.R.id.ivLoading)?.isShown != true }
        unity.window.decorView.findViewById<View>(R.id.timeLl).performClick()
        // The chosen range comes back as a Pair of day strings in the data extra.
        shadowOf(unity).receiveResult(shadowOf(unity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Pair("2025-04-01", "2025-04-30")))
        await("the rings show April's work") { rings(unity) == listOf(60.0, 10.0) }
        unity.window.decorView.findViewById<View>(R.id.progress_chart_rb_all).performClick()
        // Choosing all replaces the range, so the first ring rises from 60 to 100 while the second
        // stays at 10.
        await("the rings show all the work") { rings(unity) == listOf(100.0, 10.0) }

        unity.findViewById<View>(R.id.eyeImg).performClick()
        assertEquals("2001#@0", lastSent())
        unity.findViewById<View>(R.id.locationImg).performClick()
        assertEquals("8", lastSent())

        unity._ExecuteCommand("7002")
        // started waits for the log screen and fails the test if it never opens.
        assertEquals("progress", started(unity, com.zenvevel.log.mvp.ui.activity.LogMainActivity::class.java).getStringExtra("extra"))
        unity._ExecuteCommand("6001")
        assertTrue(unity.isFinishing)
    }

    @Test
    fun aUnitWithoutProjectsCanBePickedAndCode5AsksForLogin() {
        val unity = openModel()
        await("the units load") { unity._ExecuteCommand("7000#@11"); text(unity, R.id.TitleTv2) == "主体结构" }

        unity.findViewById<View>(R.id.TitleLl).performClick()
        // Index 1 of the picker is the second unit.
        unity.window.decorView.findViewById<NumberPicker>(com.zenvevel.g360.R.id.pickerView).value = 1
        unity.window.decorView.findViewById<View>(com.zenvevel.g360.R.id.btnEnsure).performClick()
        assertEquals("2号楼", text(unity, R.id.TitleTv))
        // The second unit has no project, so the project title is empty, yet the unit switch is
        // still sent.
        assertEquals("", text(unity, R.id.TitleTv2))
        assertEquals("7000#@12", lastSent())
        // Unity sends a unit switch from its own thread, once the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The command runs on another thread, which is joined before the check. The titles change
        // only once the main looper runs the work that was posted to it.
        Thread { unity._ExecuteCommand("7000#@11") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1号楼" to "主体结构", text(unity, R.id.TitleTv) to text(unity, R.id.TitleTv2))

        unity._ExecuteCommand("10000#@5")
        assertEquals(LoginActivity::class.java.name, shadowOf(unity.application).nextStartedActivity.component?.className)
        // This command also clears the stored user id.
        assertNull(DataHelper.getStringSF(unity, "UserId"))
    }

    @Test
    fun theMapShowsUnitsAndTheChosenUnitsPanelOpensTheModelDocumentsAndSummary() {
        val map = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val drawer = map.findViewById<RecyclerView>(R.id.listViewPrj)
        await("the units are listed and marked") {
            // Both the drawer rows and the map markers must be in place before a unit is tapped.
            drawer.adapter!!.itemCount == 2 && map.findViewById<MapView>(R.id.mapView).map.mapScreenMarkers.size == 2
        }
        // The drawer is laid out by hand so the first row has a holder to tap.
        drawer.measure(0, 0); drawer.layout(0, 0, 600, 1200)
        drawer.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("示例高架桥", text(map, R.id.tvInfoName))
        assertEquals("K12+345——K13+605", text(map, R.id.tvZh))
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.btnBim).visibility)

        map.findViewById<View>(R.id.btnBim).performClick()
        val model = started(map, UnityActivity::class.java)
        // The model is opened on unit 1 through the command and id extras.
        assertEquals("7000" to "1", model.getStringExtra("command") to model.getStringExtra("id"))
        map.findViewById<View>(R.id.btnPdf).performClick()
        started(map, com.zenvevel.pdf.mvp.ui.activity.HomeActivity::class.java)

        // A design quantity of ten million shows whole.
        post("UpdateProgressRateTotal", """{"progress_rate_total_id": 4, "total_num": 10000000}""")
        map.findViewById<View>(R.id.btnSummary).performClick()
        await("the summary shows the roadbed work") {
            map.window.decorView.findViewById<LinearLayout>(R.id.layoutRoadBase)?.viewWithText("75.0%") != null
        }
        await("the summary shows the progress") { map.window.decorView.findViewById<LinearLayout>(R.id.layoutProgress).childCount > 0 }
        // Ten million is shown as 10000000, not in exponent form, with 0.0% done.
        await("ten million shows whole") { map.window.decorView.findViewById<LinearLayout>(R.id.layoutProgress).viewWithText("10000000片  0.0%") != null }
    }
}
