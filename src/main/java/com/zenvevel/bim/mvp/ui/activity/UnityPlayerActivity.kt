/*
 * Hosts a UnityPlayer in an activity and passes text commands both ways in the form
 * "command#@params". Outgoing commands go through sendMsgToUnity to the Unity object
 * "RootManager", method "ExecuteCommand". Incoming commands arrive at _ExecuteCommand, which
 * splits them and then answers, finishes the activity, handles error code 10000 or calls
 * overridable hooks. Lifecycle, memory, configuration, focus and input callbacks are forwarded to
 * mUnityPlayer when it exists and fall back to default Activity behaviour when it is null.
 */
package com.zenvevel.bim.mvp.ui.activity

import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window
import com.zenvevel.common.R
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.Constans
import com.zenvevel.common.util.AppLog
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DataHelper
import com.unity3d.player.UnityPlayer
import org.json.JSONException

abstract class UnityPlayerActivity<P : IPresenter> : IBaseActivity<P>() {

    /**
     * Created in onCreate before super.onCreate runs. Every callback below null-checks it, so
     * events that arrive without a player get the default Activity handling.
     */
    protected var mUnityPlayer: UnityPlayer? = null

    protected open fun sendMsgToUnity(command: String, params: String?) {
        val sb = StringBuilder()
        sb.append(command)
        if (!params.isNullOrEmpty()) {
            sb.append("#@").append(params)
        }
        AppLog.e("unity:sendMsg=$sb")
        UnityPlayer.UnitySendMessage("RootManager", "ExecuteCommand", sb.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content view is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFormat(PixelFormat.RGBX_8888)
        AppManager.getAppManager().addActivity(this)
        // The player is built before super.onCreate, so it already exists while the base class's
        // onCreate runs.
        mUnityPlayer = UnityPlayer(this)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        // Keep getIntent() pointing at the latest intent.
        super.onNewIntent(intent)
        setIntent(intent)
    }

    protected override fun onResume() {
        super.onResume()
        // Resume and pause are forwarded as a pair, so Unity runs only while the activity is in
        // the foreground.
        if (mUnityPlayer != null) {
            mUnityPlayer!!.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (mUnityPlayer != null) mUnityPlayer!!.pause()
    }

    /**
     * Errors from quit are swallowed so the process kill below still runs. The manifest runs this
     * activity in its own process (":unity"), so the kill ends Unity's process, not the app.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (mUnityPlayer != null) mUnityPlayer!!.quit()
        } catch (e: Exception) {
        }

        //退出当前进程
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    // Low Memory Unity
    override fun onLowMemory() {
        super.onLowMemory()
        if (mUnityPlayer != null) mUnityPlayer!!.lowMemory()
    }

    // Trim Memory Unity
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only TRIM_MEMORY_RUNNING_CRITICAL reaches Unity as lowMemory; milder trim levels are
        // ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            if (mUnityPlayer != null) mUnityPlayer!!.lowMemory()
        }
    }

    // Pass configuration changes to Unity.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mUnityPlayer != null) mUnityPlayer!!.configurationChanged(newConfig)
    }

    // Notify Unity of the focus change.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (mUnityPlayer != null) mUnityPlayer!!.windowFocusChanged(hasFocus)
    }

    // Force event injection of ACTION_MULTIPLE key events by overriding dispatchKeyEvent().
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // If the player is null, ACTION_MULTIPLE events also fall back to default dispatch.
        return if (event != null && event.action == KeyEvent.ACTION_MULTIPLE) mUnityPlayer?.injectEvent(event) ?: super.dispatchKeyEvent(event) else super.dispatchKeyEvent(event)
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (mUnityPlayer != null) mUnityPlayer!!.injectEvent(event) else super.onTouchEvent(event)
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // Generic motion events, such as from a mouse or joystick, are handed to the player in the
        // same way.
        return if (mUnityPlayer != null) mUnityPlayer!!.injectEvent(event) else super.onGenericMotionEvent(event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (mUnityPlayer != null) mUnityPlayer!!.injectEvent(event) else super.onKeyUp(keyCode, event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed here and never reaches Unity; it finishes the activity exactly as
        // onBackPressed does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return mUnityPlayer?.injectEvent(event) ?: super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        back()
    }

    /**
     * finish() leads to onDestroy, which quits the player and kills the process.
     */
    private fun back() {
        finish()
    }

    @Throws(JSONException::class)
    open fun _ExecuteCommand(msg: String) {
        // msg := command + "#@" + params
        AppLog.e("unity: $msg")
        // Only the part before the second "#@" becomes params, so "2004#@a#@b" yields params "a".
        // An empty msg yields [""], which falls through to handleCommand("", null).
        val msgs = msg.split("#@")
        var params: String? = null
        if (msgs.size > 1)
            params = msgs[1]
        // Command "0" is answered with command "0" carrying SERVER_URL + "models/app". Command "1"
        // calls the unityInitSuccessful hook and "6001" finishes. "2004", "1002" and unlisted
        // commands go to handleCommand.
        when (msgs[0]) {
            "0" -> sendMsgToUnity("0", Constans.SERVER_URL + "models/app")
            "1" -> unityInitSuccessful()
            "2004" -> handleCommand("2004", params)
            "1002" -> handleCommand("1002", params)
            "6001" -> back()
            "10000" -> {//异常
                // The error is params or the default text. Only the exact value 5 triggers
                // toLogin. An empty or too-long digit string makes toInt throw, which is caught,
                // and the finally block still shows the toast in every case.
                var error = params ?: ("Unity出错")
                try {
                    if (TextUtils.isDigitsOnly(error) && error.toInt() == 5) {
                        toLogin()
                    }
                } catch (ignore: Exception) {
                } finally {
                    ToastUtil.show(baseContext, error)
                }

            }
            else -> handleCommand(msgs[0], params)
        }
    }

    /**
     * Removes the "UserId", "user" and "password" keys before opening LoginActivity.
     */
    private fun toLogin() {
        // Stored credentials and the login state are removed first so that login starts without them.
        DataHelper.removeSF(baseContext, "UserId")
        DataHelper.removeSF(baseContext, "user")
        DataHelper.removeSF(baseContext, "password")
        // A failure while showing the toast or starting LoginActivity is swallowed; the keys are
        // already removed by then.
        try {
            ToastUtil.show(baseContext, R.string.login_tip)
            ArmsUtils.startActivity(LoginActivity::class.java)
        } catch (ignore: Exception) {
        }

    }

    /**
     * Called when command "1" arrives; the default does nothing.
     */
    @Throws(JSONException::class)
    open protected fun unityInitSuccessful() {}

    /**
     * 对command处理请在此重写
     * @param command String
     * @param params String?
     */
    open protected fun handleCommand(command: String, params: String?) {

    }

    /**
     * 对sendMsgToUnity出现的命令处理请在此重写
     * @param command String
     * @param params String?
     */
    open fun handleMsg(command: String, params: String?) {

    }
}
