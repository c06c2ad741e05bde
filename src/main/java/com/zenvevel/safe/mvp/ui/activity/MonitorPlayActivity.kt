/*
 * Plays a live camera stream through EZOpenSDK and sends control commands while buttons are held.
 * initData reads the device serial, channel and control extras, registers the surface callback,
 * then either uses a token saved in shared preferences or asks the presenter for one; both paths
 * end in updateToken, which creates the player, binds the handler and surface and starts real
 * play. The player and mHolder are shared by the surface callbacks and the lifecycle methods,
 * which attach or detach the surface, stop or restart play, and release the player. Messages from
 * the player switch the progress overlay to the control panel or to an error text.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerMonitorPlayComponent
import com.zenvevel.safe.di.module.MonitorPlayModule
import com.zenvevel.safe.mvp.contract.MonitorPlayContract
import com.zenvevel.safe.mvp.presenter.MonitorPlayPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import com.videogo.errorlayer.ErrorInfo
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZPlayer
import kotlinx.android.synthetic.main.safe_activity_monitor_play.*
import me.jessyan.autosize.AutoSizeCompat

class MonitorPlayActivity : IBaseActivity<MonitorPlayPresenter>(), MonitorPlayContract.View, SurfaceHolder.Callback, View.OnTouchListener {
    /**
     * The density is recomputed against a fixed design width on every resource lookup, before the
     * resources are returned.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensityBaseOnWidth(super.getResources(), 1334f)
        return super.getResources()
    }

    override fun useAutoSize(): Boolean {
        return false
    }

    /**
     * Stays null until updateToken runs; every other use goes through ?. or let, so those calls do
     * nothing before a token is available.
     */
    private var player: EZPlayer? = null
    private var deviceSerial: String? = null
    /**
     * Holds the current surface; if the surface does not exist yet when updateToken runs, the
     * player gets null and surfaceCreated attaches the surface later.
     */
    private var mHolder: SurfaceHolder? = null
    private var channel: String? = null
    /**
     * A value of 2 keeps the control panel hidden once play starts; any other value shows it.
     */
    private var control: Int = 0
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // real play succeeded
                102 -> {
                    if (control != 2) {
                        layoutControl.visibility = View.VISIBLE
                    }
                    // The progress overlay is hidden whatever the control value is.
                    layout_progress.visibility = View.GONE
                }
                // real play failed
                103 -> {
                    val errorInfo = msg.obj as ErrorInfo

                    progress_bar.visibility = View.GONE
                    // The error code is appended with no separator, so description "timeout" with
                    // code 400 shows "timeout400"; an empty description shows the fixed fallback
                    // text without any code.
                    var des = errorInfo.description
                    if (TextUtils.isEmpty(des)) {
                        des = "播放失败"
                    } else {
                        des += errorInfo.errorCode
                    }
                    tv_state.text = des
                }
            }
        }
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerMonitorPlayComponent.builder().appComponent(appComponent).monitorPlayModule(MonitorPlayModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_monitor_play
    }

    override fun initData(savedInstanceState: Bundle?) {
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // channel is kept as a string here and parsed to an Int in updateToken and onTouch.
        deviceSerial = intent.getStringExtra("deviceSerial")
        channel = intent.getStringExtra("channel")
        control = intent.getIntExtra("control", 0)
        btnLeft.setOnTouchListener(this)
        btnRight.setOnTouchListener(this)
        btnTop.setOnTouchListener(this)
        btnBottom.setOnTouchListener(this)
        btnBig.setOnTouchListener(this)
        btnSmall.setOnTouchListener(this)
        mHolder = surface.holder
        mHolder?.addCallback(this)
        // The token is cached under the key "ysytoken"; a missing or blank value sends the request
        // to the presenter instead.
        val token = DataHelper.getStringSF(baseContext, "ysytoken")
        if (token.isNullOrBlank()) {
            mPresenter?.queryToken()
        } else {
            updateToken(token)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        player?.let {
            // Detaching means the player no longer holds a surface that has gone away.
            player?.setSurfaceHold(null)
        }
        mHolder = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        player?.let {
            player?.setSurfaceHold(holder)
        }
        // Remembered so that a player created later in updateToken can draw into it.
        mHolder = holder
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun updateToken(token: String) {
        // The token is set on the SDK before the player is created.
        EZOpenSDK.getInstance().setAccessToken(token)
        // channel must be present and must parse as an integer here.
        player = EZOpenSDK.getInstance().createPlayer(deviceSerial, channel!!.toInt())

        player?.let {
            it.setHandler(mHandler)
            it.setSurfaceHold(mHolder)
            it.startRealPlay()
        }
    }

    override fun onStop() {
        super.onStop()
        player?.let {
            // Play stops while the screen is not visible, and onResume starts it again.
            it.stopRealPlay()
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the player usually does not exist yet, so nothing is started here.
        player?.let {
            it.startRealPlay()
        }
    }

    override fun onDestroy() {
        // Pending messages are dropped before release, so the handler does not touch views after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        player?.let {
            it.release()
        }
        super.onDestroy()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        // A button that matches no case below keeps command 0.
        var command = 0
        when (v.id) {
            R.id.btnLeft -> command = 2
            R.id.btnRight -> command = 3
            R.id.btnBottom -> command = 1
            R.id.btnBig -> command = 8
            R.id.btnSmall -> command = 9
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The command starts on press and stopChange runs on release or cancel, so it
                // stays active only while the button is held; stopChange takes no command.
                mPresenter?.startChange(command, deviceSerial!!, channel!!)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mPresenter?.stopChange(deviceSerial!!, channel!!)
            }
        }

        return super.onTouchEvent(event)
    }
}
