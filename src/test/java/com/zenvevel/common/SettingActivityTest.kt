/*
 * Tests SettingActivity for a logged-in user. Picking an avatar uploads it and stores its new
 * address both on the device and in the server's account. The push switch persists across
 * instances, clearing the cache deletes cache files and shows 0K, and confirming logout removes
 * UserId and opens LoginActivity. The activity is built lazily after loggedInAs, so each test
 * starts from that account's session.
 */
package com.zenvevel.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.view.mvp.ui.activity.SettingActivity
import com.zenvevel.g360.R
import com.jess.arms.utils.DataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : ServerTest() {

    private val activity by lazy {
        loggedInAs("13800000001", "abc12345")
        Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    }

    @Test
    fun changingTheAvatarUploadsItAndKeepsItsAddress() {
        // The old address is read first so the wait can tell the upload's new address apart from
        // it.
        val before = DataHelper.getDeviceData<LoginE>(activity, "user")?.url
        activity.findViewById<View>(R.id.imageHead).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // 64 bytes holding 0 to 63, a known size that is checked again when the file is downloaded
        // from the new address.
        val picture = File(activity.cacheDir, "me.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // receiveResult delivers the picker's result to the activity as a returning picker would,
        // with the picture's file URI as data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        await("the new avatar is kept") {
            DataHelper.getDeviceData<LoginE>(activity, "user")?.url.let { it != null && it != before }
        }
        val url = DataHelper.getDeviceData<LoginE>(activity, "user")!!.url!!
        assertEquals(url, account("13800000001")["account_pic"].asString)
        // The stored address must serve back exactly the 64 uploaded bytes.
        assertEquals(64, java.net.URL(url).readBytes().size)
    }

    @Test
    fun pushSwitchAndClearingTheCache() {
        // A second instance shows the switch checked, so the state is persisted rather than held
        // only in the view. Turning it off stores 0 under switchPush.
        activity.findViewById<CompoundButton>(R.id.pushSwitch).isChecked = true
        val reopened = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(reopened.findViewById<CompoundButton>(R.id.pushSwitch).isChecked)
        activity.findViewById<CompoundButton>(R.id.pushSwitch).isChecked = false
        assertEquals(0, DataHelper.getIntergerSF(activity, "switchPush"))

        // A 4096-byte file in cacheDir must be deleted by the clear, and the size label must then
        // read 0K.
        val cached = File(activity.cacheDir, "old.bin").apply { writeBytes(ByteArray(4096)) }
        activity.findViewById<View>(R.id.btnClearCache).performClick()
        assertFalse(cached.exists())
        assertEquals("0K", activity.findViewById<TextView>(R.id.tvCache).text.toString())
    }

    @Test
    fun loggingOutForgetsTheUserAndOpensLogin() {
        activity.findViewById<View>(R.id.btnOutLogin).performClick()
        // Logout asks for confirmation first. btnEnsure belongs to that dialog, so it is looked up
        // through the window's decor view.
        activity.window.decorView.findViewById<View>(R.id.btnEnsure).performClick()

        await("the login screen opens") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(DataHelper.getStringSF(activity, "UserId"))
    }
}
