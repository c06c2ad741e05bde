/*
 * Submits a new daily quality inspection by running the chosen videos through
 * RxUtils.videoCompression and merging the results with the picture paths. The merged list is
 * resolved with RxUtils.getFileName, the two resulting names are written into the request, and the
 * request is uploaded through the model. The whole chain is one Rx stream that starts only when
 * addData subscribes, and the view hears back only through addSuccessful.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.quality.mvp.contract.AddQualityDailyInspectionContract
import com.zenvevel.quality.request.RQualityInspectionAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class AddQualityDailyInspectionPresenter @Inject
constructor(model: AddQualityDailyInspectionContract.Model, rootView: AddQualityDailyInspectionContract.View)
    : BasePresenter<AddQualityDailyInspectionContract.Model, AddQualityDailyInspectionContract.View>(model, rootView) {
    // Dagger fills these fields after construction, so none of them may be read before injection
    // completes.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun addData(videoList: MutableList<FileE>, picList: MutableList<String>, r: RQualityInspectionAdd) {
        RxUtils.videoCompression(mApplication, videoList)
                .flatMap { list ->val newList: MutableList<String> = ArrayList<String>()
                          newList.addAll(list)
                          newList.addAll(picList)
                          RxUtils.getFileName(mApplication, newList, "")
                }
                .flatMap { name ->val fileName = RxUtils.getFileName(name)
                          // The split name needs at least two entries: index 0 fills the video
                          // field and index 1 fills the picture field.
                          r.daily_inspection_video = fileName[0]
                          r.daily_inspection_pic = fileName[1]
                          mModel.uploadQualityDailyInspection(r) }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.addSuccessful()
                    }
                })
    }
}
