package com.zenvevel.common

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.view.mvp.ui.activity.SysWebViewActivity
import com.zenvevel.g360.R
import com.zenvevel.g360.mvp.ui.activity.MainActivity
import com.jess.arms.utils.DataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : ServerTest() {

    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }

    private fun logIn(phone: String, password: String, agreed: Boolean = true) {
        activity.findViewById<EditText>(R.id.tvAccount).setText(phone)
        activity.findViewById<EditText>(R.id.tvPsw).setText(password)
        activity.findViewById<CheckBox>(R.id.boxProtocol).isChecked = agreed
        activity.findViewById<Button>(R.id.btnLogin).performClick()
    }

    private fun toastIs(text: String) = ShadowToast.getTextOfLatestToast()?.toString() == text

    @Test
    fun goodLoginStoresTheAccountAndOpensHome() {
        logIn("13800000001", "abc12345")

        await("home opens") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals("13800000001", DataHelper.getStringSF(activity, "account"))
        assertEquals(1, DataHelper.getIntergerSF(activity, "accountId"))
        assertEquals("1", DataHelper.getStringSF(activity, "UserId"))
        assertEquals("张建国", DataHelper.getStringSF(activity, "userName"))
        assertEquals("张建国", DataHelper.getDeviceData<com.zenvevel.common.view.entity.LoginE>(activity, "user")?.account_name)
        // The organisation node comes from QueryAccountToOrgan.
        assertEquals(2, DataHelper.getIntergerSF(activity, "permission_node_id"))
    }

    @Test
    fun badInputOrAWrongPasswordOnlyShowsItsMessage() {
        logIn("1380000000", "abc12345")
        assertEquals(activity.getString(R.string.please_input_correct_tel), ShadowToast.getTextOfLatestToast())
        logIn("13800000001", "abc")
        assertEquals(activity.getString(R.string.please_input_correct_psw), ShadowToast.getTextOfLatestToast())
        logIn("13800000001", "abc12345", agreed = false)
        assertEquals(activity.getString(R.string.user_protocol), ShadowToast.getTextOfLatestToast())

        logIn("13800000001", "wrong123")
        await("the server's message shows") { toastIs("账号或密码错误") }
        assertNull(DataHelper.getStringSF(activity, "UserId"))
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun protocolLinkOpensTheAgreementPage() {
        val text = activity.findViewById<TextView>(R.id.tvProtocol)
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)[0].onClick(text)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SysWebViewActivity::class.java.name, intent.component?.className)
        assertEquals(server.url() + "/protocol.html", intent.getStringExtra("url"))
        val page = Robolectric.buildActivity(SysWebViewActivity::class.java, intent).setup().get()
        assertEquals(server.url() + "/protocol.html", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(java.net.URL(server.url() + "/protocol.html").readText().contains("协议"))
    }
}
