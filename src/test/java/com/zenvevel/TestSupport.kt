package com.zenvevel

import android.os.Looper
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.view.request.RLogin
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenvevel.g360.config.GlobalConfiguration
import com.jess.arms.di.component.DaggerAppComponent
import com.jess.arms.di.module.GlobalConfigModule
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DataHelper
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.G360Server
import java.net.HttpURLConnection
import java.net.URL

/**
 * Tests that talk to the server stand-in: it is started once a class, before Robolectric creates
 * the Application, and the app's server setting points at it.
 */
abstract class ServerTest {
    companion object {
        lateinit var server: G360Server

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = G360Server.start(0)
            System.setProperty("g360.server", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /** The stored account with this phone number. */
    fun account(phone: String): JsonObject = server.records("Account").first { it["account"].asString == phone }

    /**
     * What a login leaves behind (LoginPresenter stores it), for tests of the screens behind the
     * login: the session and the account's LoginE that the server's Login answers, and its organisation node.
     * restarted: the login was made in an earlier run of the app, whose client (built as the app builds
     * one) is gone; this run's client has only what the app kept.
     */
    fun loggedInAs(phone: String, password: String, restarted: Boolean = false) {
        val app = RuntimeEnvironment.getApplication()
        SectionUtil.clearCache() // as start-up and logging out do before a login
        // Through the app's own client (one built as the app builds it, for an earlier run), which keeps the session the answer opens.
        val component = if (!restarted) ArmsUtils.obtainAppComponentFromContext(app) else DaggerAppComponent.builder().application(app)
            .globalConfigModule(GlobalConfigModule.builder().also { GlobalConfiguration().applyOptions(app, it) }.build()).build()
        val user = component.repositoryManager().obtainRetrofitService(CommonApi::class.java)
            .login(RLogin(phone, password)).blockingFirst().data!!.result!![0]
        DataHelper.setStringSF(app, "account", phone)
        DataHelper.setIntergerSF(app, "accountId", user.account_id)
        DataHelper.setStringSF(app, "UserId", user.userid)
        DataHelper.setStringSF(app, "userName", user.account_name)
        DataHelper.saveDeviceData(app, "user", user)
        DataHelper.setIntergerSF(app, "permission_node_id",
            server.records("AccountToOrgan").first { it["account_id"].asInt == user.account_id }["organ_id"].asInt)
    }

    /** One call to the server, as the app makes it. */
    fun post(op: String, body: String): JsonObject {
        val connection = URL(server.url() + "/TJSTC?op=" + op).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
    }
}

/** Runs the main looper until the condition holds: the server answers on other threads. */
fun await(what: String, timeoutMs: Long = 20000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(50)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(what, condition())
}

/** The shown view under root whose text is this, as a person finds it on the screen. */
fun android.view.View.viewWithText(text: String): android.view.View? {
    if (this is android.widget.TextView && this.text.toString() == text && isShown) return this
    if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).viewWithText(text)?.let { return it }
    return null
}
