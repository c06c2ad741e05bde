/*
 * Forwards the add-camera request to the HardwareApi Retrofit service obtained from the injected
 * repository manager. The presenter subscribes to whatever the service returns.
 */
package com.zenvevel.hardware.mvp.model

import android.app.Application
import com.zenvevel.hardware.HardwareApi
import com.zenvevel.hardware.mvp.contract.CameraAddContract
import com.zenvevel.hardware.request.RCameraAdd
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@ActivityScope
class CameraAddModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager)
        , CameraAddContract.Model {
    /**
     * Gson and Application are field-injected after the constructor runs, so they must not be read
     * from the constructor.
     */
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application

    /**
     * The service call's result is returned as is, with no mapping or threading here.
     */
    override fun uploadYsyVideo(r: RCameraAdd) = mRepositoryManager.obtainRetrofitService(HardwareApi::class.java)
            .uploadYsyVideo(r)

    override fun onDestroy() {
        super.onDestroy()
    }
}
