/*
 * Exercises LoginActivity against the test server: a successful login, a login without remembering
 * followed by a password change, client-side and server-side rejections, and the agreement link.
 * logIn fills both fields, sets the agreement box and clicks login. Each test then inspects the
 * latest toast, the next started activity or what DataHelper stored in shared preferences.
 */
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
import com.zenvevel.common.view.mvp.ui.activity.ResetPasswordActivity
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

    /**
     * JUnit creates a fresh test instance for each test method, so every test builds its own
     * LoginActivity the first time it touches this property.
     */
    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }

    private fun logIn(phone: String, password: String, agreed: Boolean = true) {
        activity.findViewById<EditText>(R.id.tvAccount).setText(phone)
        activity.findViewById<EditText>(R.id.tvPsw).setText(password)
        // agreed defaults to true, so only the agreement case has to switch it off.
        activity.findViewById<CheckBox>(R.id.boxProtocol).isChecked = agreed
        activity.findViewById<Button>(R.id.btnLogin).performClick()
    }

    /**
     * When no toast has been shown, the safe call yields null and the check is false instead of
     * throwing.
     */
    private fun toastIs(text: String) = ShadowToast.getTextOfLatestToast()?.toString() == text

    @Test
    fun goodLoginStoresTheAccountAndOpensHome() {
        logIn("13800000001", "abc12345")

        // The wait only peeks, so the next line can still take the intent with
        // nextStartedActivity.
        await("home opens") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The account id is stored twice, as an integer under accountId and as a string under
        // UserId. The whole login record is kept as device data under user.
        assertEquals("13800000001", DataHelper.getStringSF(activity, "account"))
        assertEquals(1, DataHelper.getIntergerSF(activity, "accountId"))
        assertEquals("1", DataHelper.getStringSF(activity, "UserId"))
        assertEquals("张建国", DataHelper.getStringSF(activity, "userName"))
        assertEquals("张建国", DataHelper.getDeviceData<com.zenvevel.common.view.entity.LoginE>(activity, "user")?.account_name)
        // The organisation node comes from QueryAccountToOrgan.
        assertEquals(2, DataHelper.getIntergerSF(activity, "permission_node_id"))
    }

    @Test
    fun anUnrememberedPasswordIsNotFilledInYetCanBeChanged() {
        // box is cleared before login. The test later expects a reopened login screen to fill in
        // the account but leave the password empty.
        activity.findViewById<CheckBox>(R.id.box).isChecked = false
        logIn("13900000002", "guest666")
        await("home opens") { shadowOf(activity).peekNextStartedActivity() != null }

        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        reset.findViewById<EditText>(R.id.etOldPsw).setText("guest666")
        reset.findViewById<EditText>(R.id.etNewPsw).setText("guest777")
        reset.findViewById<EditText>(R.id.etConfirmPsw).setText("guest777")
        reset.findViewById<Button>(R.id.btnSubmit).performClick()
        // The wait reads account_password from account(...) for that number, so it ends only once
        // the change shows in the server's account record.
        await("the new password is kept") { account("13900000002")["account_password"].asString == "guest777" }

        DataHelper.removeSF(activity, "UserId") // as logging out does
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The account number comes back even though remembering was off, while the password field
        // stays empty.
        assertEquals("13900000002", again.findViewById<EditText>(R.id.tvAccount).text.toString())
        assertEquals("", again.findViewById<EditText>(R.id.tvPsw).text.toString())
    }

    @Test
    fun badInputOrAWrongPasswordOnlyShowsItsMessage() {
        // These three calls are rejected before any request is made: ten digits fail the phone
        // check, "abc" fails the password check, and an unchecked box fails the agreement check.
        // The assertions run without await because each toast is already shown when the click
        // returns.
        logIn("1380000000", "abc12345")
        assertEquals(activity.getString(R.string.please_input_correct_tel), ShadowToast.getTextOfLatestToast())
        logIn("13800000001", "abc")
        assertEquals(activity.getString(R.string.please_input_correct_psw), ShadowToast.getTextOfLatestToast())
        logIn("13800000001", "abc12345", agreed = false)
        assertEquals(activity.getString(R.string.user_protocol), ShadowToast.getTextOfLatestToast())

        // Only a well-formed login reaches the server, and the wait matches the toast against the
        // server's error text.
        logIn("13800000001", "wrong123")
        await("the server's message shows") { toastIs("账号或密码错误") }
        // A rejected login stores no UserId and starts no activity.
        assertNull(DataHelper.getStringSF(activity, "UserId"))
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun protocolLinkOpensTheAgreementPage() {
        // The link is a ClickableSpan inside the label's text, and calling onClick on the first
        // span does what a tap on the link does.
        val text = activity.findViewById<TextView>(R.id.tvProtocol)
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)[0].onClick(text)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SysWebViewActivity::class.java.name, intent.component?.className)
        assertEquals(server.url() + "/protocol.html", intent.getStringExtra("url"))
        val page = Robolectric.buildActivity(SysWebViewActivity::class.java, intent).setup().get()
        // lastLoadedUrl is Robolectric's record of what the WebView was told to load, because no
        // page is actually rendered.
        assertEquals(server.url() + "/protocol.html", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(page.getString(R.string.agreement_web_title), page.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // Fetching the page directly shows that the server really serves agreement text at that
        // address.
        assertTrue(java.net.URL(server.url() + "/protocol.html").readText().contains("协议"))
    }
}
