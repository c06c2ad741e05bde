package com.zenvevel.g360

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.view.mvp.ui.activity.SettingActivity
import com.zenvevel.common.widget.CircleProgress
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

    private fun ringText(activity: MainActivity, id: Int) =
        CircleProgress::class.java.getDeclaredField("text").apply { isAccessible = true }.get(activity.findViewById(id)) as String?

    /** Screens of modules that are not in the build stand behind test routes. */
    private fun route(path: String) {
        ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, SettingActivity::class.java, path.lowercase(),
                path.split("/")[1], null, -1, Int.MIN_VALUE)
        })
    }

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun dashboardShowsTheProjectAndOffersTheNewVersion() {
        loggedInAs("13800000001", "abc12345")
        val activity = open()
        val people = post("QueryOrganAccount", """{"organ_node":2}""")["data"].asJsonObject["total_count"].asInt
        val progress = post("QueryProgressRateSummary", "{}")["data"].asJsonObject["result"].asJsonArray[0]
            .asJsonObject["details"].asJsonArray[2].asJsonObject["finished_percent"].asDouble

        await("the counts show") { text(activity, R.id.tvPersonCount) == "$people" && text(activity, R.id.tvDeviceCount) == "5" }
        await("the project shows") { text(activity, R.id.tvTimeLimitProject) == "2025/03-2028/06" }
        assertTrue(ringText(activity, R.id.proResidue)!!.matches(Regex("余\\d+月")))
        await("the progress shows") { ringText(activity, R.id.proProgress) == "$progress%" }
        await("unread messages show the dot") { activity.findViewById<View>(R.id.redPoint).visibility == View.VISIBLE }

        // Version 1.1.0 is newer than this one: accepting the dialog downloads it.
        val ensure = activity.window.decorView.findViewById<View>(R.id.btnEnsure)
        ensure.performClick()
        val apk = File(activity.externalCacheDir ?: activity.cacheDir, "g360.apk")
        val served = java.net.URL(server.url() + "/files/g360.apk").readBytes().size.toLong()
        await("the new version is downloaded") { apk.length() == served }
    }

    @Test
    fun aModuleOpensWhenTheAccountMay() {
        route("/device/HomeActivity")
        route("/material/HomeActivity")
        loggedInAs("13800000001", "abc12345")
        val activity = open()

        activity.findViewById<View>(R.id.deviceLayout).performClick()
        await("the device module opens") { nextStarted()?.component?.className == SettingActivity::class.java.name }
        // A tile of the grid: materials, the fifth.
        val grid = activity.findViewById<RecyclerView>(R.id.listView)
        grid.measure(0, 0); grid.layout(0, 0, 1000, 2000)
        grid.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        await("the material module opens") { nextStarted() != null }
    }

    @Test
    fun aRefusedModuleOpensNothingAfterAnotherAccountOpenedIt() {
        route("/device/HomeActivity")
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
        assertNull(nextStarted())
    }

    @Test
    fun aTappedPushMessageOpensTheScreenItNames() {
        route("/safe/InspectionDetailActivity")
        loggedInAs("13800000001", "abc12345")
        val msg = """{"body":{"custom":{"msg_type":1,"module_eng_union":"SafeDailyInspection","msg_ext":"7"}}}"""
        open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("pushMsg", msg))

        val opened = generateSequence { nextStarted() }.firstOrNull { it.getIntExtra("id", 0) == 7 }
        assertEquals(SettingActivity::class.java.name, opened?.component?.className)
    }
}
