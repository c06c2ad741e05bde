/*
 * Read-only view of one camera. initData sets the title and fills every field from the CameraE
 * passed in the intent extra cameraInfo, which must be present because the cast is not nullable.
 */
package com.zenvevel.hardware.mvp.ui.activity

import android.os.Bundle
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.hardware.R
import com.zenvevel.hardware.di.component.DaggerCameraDetailComponent
import com.zenvevel.hardware.di.module.CameraDetailModule
import com.zenvevel.hardware.entity.CameraE
import com.zenvevel.hardware.mvp.contract.CameraDetailContract
import com.zenvevel.hardware.mvp.presenter.CameraDetailPresenter
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.hardware_activity_carmera_detail.*

class CameraDetailActivity : IBaseActivity<CameraDetailPresenter>(), CameraDetailContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCameraDetailComponent.builder()
                .appComponent(appComponent)
                .cameraDetailModule(CameraDetailModule(this))
                .build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.hardware_activity_carmera_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.hardware_camera_detail)
        initViewValue()
    }

    private fun initViewValue() {
        val cameraE = intent.getSerializableExtra("cameraInfo") as CameraE
        tvName.text = cameraE.camera
        tvLocate.text = cameraE.organ
        tvTime.text = cameraE.camera_submit_time
        tvRtmp.text = cameraE.video_rtmp
        tvRtsp.text = cameraE.video_rtsp
        tvEzopen.text = cameraE.video_ezopen
        tvSerial.text = cameraE.camera_dev_serial
        tvChannelNo.text = cameraE.camera_channel
        // 1 and 2 are the same values CameraAddActivity sends for its two radio choices; 0 or any
        // other value shows the unknown text.
        tvIsControl.text = when (cameraE.camera_control) {
            1 -> getString(R.string.`is`)
            2 -> getString(R.string.not)
            else -> getString(R.string.unknown)
        }
        // The camera's url is added as the only picture item.
        picList.addItem(cameraE.url)
    }
}
