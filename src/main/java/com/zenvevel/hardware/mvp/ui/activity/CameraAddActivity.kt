/*
 * Form screen for adding a camera. The user picks an organization through a chooser screen, fills
 * in name, channel, serial and three stream addresses, picks one of two control options and
 * attaches pictures through picList. Chooser and picture results come back through
 * onActivityResult. Submitting runs checkEmpty and only then hands the trimmed values to the
 * presenter. The presenter answers through uploadSuccessful, which notifies listeners, shows a
 * success dialog and closes the screen two seconds later.
 */
package com.zenvevel.hardware.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.hardware.R
import com.zenvevel.hardware.di.component.DaggerCameraAddComponent
import com.zenvevel.hardware.di.module.CameraAddModule
import com.zenvevel.hardware.mvp.contract.CameraAddContract
import com.zenvevel.hardware.mvp.presenter.CameraAddPresenter
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.hardware_activity_carmera_add.*
import org.simple.eventbus.EventBus

class CameraAddActivity : IBaseActivity<CameraAddPresenter>(), CameraAddContract.View {

    /**
     * Control choice sent with the upload: 1 for rb2 (checked at first), 2 for rb3.
     */
    private var isTurn = 1
    /**
     * Organization id from the chooser result; it stays 0 until an organization is picked and is
     * sent as is with the upload.
     */
    private var organId = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCameraAddComponent.builder()
                .appComponent(appComponent)
                .cameraAddModule(CameraAddModule(this))
                .build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.hardware_activity_carmera_add
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.hardware_camera_add)
        KeyBoardUtil(this)
        // Keeps isTurn in step with the radio group; any id other than rb2 or rb3, such as the -1
        // a cleared group reports, sets it to 0.
        rgTurn.setOnCheckedChangeListener { group, checkedId ->
            isTurn = when (checkedId) {
                R.id.rb2 -> 1
                R.id.rb3 -> 2
                else -> 0
            }
        }
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> submit()
            R.id.tvLocate -> {
                // Request code 21113 is the one onActivityResult matches to read the chosen
                // organization; if newIntent yields null, nothing is opened.
                NavigateUtil.newIntent("/personnel/OrgChoose").putExtra("type", 0)
                        ?.navigation(this, 21113)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped here, so picList never sees them either.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1013, 2013
            ->
                picList.onActivityResult(requestCode, resultCode, data)
            21113
            ->
                if (data != null) {
                    (data.getSerializableExtra("data") as ArrayList<*>?)?.run {
                        // Only the first entry of the returned list is used; its id goes into the
                        // upload and its name fills tvLocate, which checkEmpty tests.
                        val organE = this[0] as OrgEntity
                        organId = organE.node.organ_id
                        tvLocate.text = organE.node.organ
                    }


                }
        }
    }

    private fun submit() {
        if (checkEmpty()) return
        // Fields are trimmed here and checkEmpty rejects blank ones, so each text sent has at
        // least one non-space character.
        mPresenter?.uploadYsyVideo(picList.data2, etName.text.toString().trim(), etChannelNo.text.toString().trim(), isTurn,
                etSerial.text.toString().trim(), organId, etEzopen.text.toString().trim(), etRtmp.text.toString().trim(),
                etRtsp.text.toString().trim())
    }

    override fun uploadSuccessful() {
        val dialog = DialogUtil.showSuccess(this, tip = R.string.submit_successful)
        dialog.show()
        // Posts 1 under the tag refresh_list_device so EventBus subscribers for that tag can
        // reload their lists.
        EventBus.getDefault().post(1, "refresh_list_device")
        timer = RxTimer()
        // After 2000 ms the dialog is closed and the activity finishes.
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                dialog.dismiss()
                killMyself()
            }
        })
    }

    /**
     * Returns true after showing one toast when input is missing, and false when the form may be
     * sent; the location is checked first, so a missing location hides the other message.
     */
    private fun checkEmpty(): Boolean {
        val locate = tvLocate.text.toString()
        if (locate.isEmpty()) {
            ToastUtil.show(this, R.string.hardware_please_choose_locate)
            return true
        }
        val name = etName.text.toString()
        val rtmp = etRtmp.text.toString()
        val rtsp = etRtsp.text.toString()
        val ezopen = etEzopen.text.toString()
        val serial = etSerial.text.toString()
        val channel = etChannelNo.text.toString()
        if (name.isBlank() || rtmp.isBlank() || rtsp.isBlank() || ezopen.isBlank() || serial.isBlank() || channel.isBlank()) {
            ToastUtil.show(baseContext, R.string.please_input_full_info)
            return true
        }

        return false
    }
}
