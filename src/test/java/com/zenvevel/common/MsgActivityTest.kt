/*
 * Follows the work-message path. A button on SettingActivity starts MsgActivity, whose list fills
 * with the logged-in account's three messages, and a tap on the first row routes through ARouter
 * to the screen registered for the SAFERECTIFY path.
 */
package com.zenvevel.common

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.config.ModuleUtil
import com.zenvevel.common.view.mvp.ui.activity.MsgActivity
import com.zenvevel.common.view.mvp.ui.activity.SettingActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.g360.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MsgActivityTest : ServerTest() {

    @Test
    fun theWorkMessagesListTheAccountsAndATapOpensTheScreenOne() {
        // Logs in first because the message list is loaded for the current account.
        loggedInAs("13800000001", "abc12345")
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.btnWorkMsg).performClick()
        val intent = shadowOf(setting).nextStartedActivity
        assertEquals(MsgActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(MsgActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RefreshRecyclerView>(R.id.listView).recyclerView
        await("the account's messages show") { list.adapter?.itemCount == 3 }
        // Sizing the RecyclerView makes it bind row 0, so its view holder can be found.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("安全整改通知", row.findViewById<TextView>(R.id.tvMsgTitle).text.toString())

        row.performClick()
        // LogisticsCenter.completion resolves the postcard's destination class from ARouter's
        // route table. The expected screen is therefore looked up the way the tap resolves it,
        // instead of being named here.
        val target = ARouter.getInstance().build(ModuleUtil.MsgConfig.SAFERECTIFY.path).also { LogisticsCenter.completion(it) }
        assertEquals(target.destination.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
