/*
 * Supplies data for the camera list, scoped to a fragment rather than an activity. Its one query
 * sends an RCamera request, holding an organ id and page, to the HardwareApi service and returns
 * the service's result unchanged.
 */
package com.zenvevel.hardware.mvp.model

import android.app.Application
import com.zenvevel.hardware.HardwareApi
import com.zenvevel.hardware.mvp.contract.CameraContract
import com.zenvevel.hardware.request.RCamera
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@FragmentScope
class CameraModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager)
        , CameraContract.Model {
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application

    /**
     * The model keeps no paging state, so the caller must build a new RCamera for each page it
     * wants.
     */
    override fun queryYsyVideo(r: RCamera) = mRepositoryManager.obtainRetrofitService(HardwareApi::class.java)
            .queryYsyVideo(r)

    override fun onDestroy() {
        super.onDestroy()
    }
}
