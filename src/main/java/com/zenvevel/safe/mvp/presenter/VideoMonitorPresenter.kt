/*
 * Drives the video-monitor screen: it loads camera pages, organisation filters, violation counts
 * and the camera-SDK token through the model, and pushes each result to the view. Every request
 * runs through RxUtils.load, and failures go to the injected RxErrorHandler, so onNext only sees
 * successful responses. The organisation list is kept in two parallel fields: org holds the
 * entities, and orgStr holds display labels with an extra "all" entry in front. queryOrg must
 * finish before getOrg or getOrgStr return anything. queryToken saves the token and then starts
 * the SDK.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.entity.MonitorE
import com.zenvevel.safe.entity.MonitorTokenE
import com.zenvevel.safe.entity.VideoOrgE
import com.zenvevel.safe.mvp.contract.VideoMonitorContract
import com.zenvevel.safe.request.RCapture
import com.zenvevel.safe.request.RToken
import com.zenvevel.safe.request.RVideo
import com.zenvevel.safe.request.RVideoOrg
import com.zenvevel.safe.request.RVideoTop
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.videogo.openapi.EZOpenSDK

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class VideoMonitorPresenter @Inject constructor(model: VideoMonitorContract.Model, rootView: VideoMonitorContract.View) :
    BasePresenter<VideoMonitorContract.Model, VideoMonitorContract.View>(model, rootView) {
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * orgStr is offset by one from org: index 0 is the "all videos" label, and orgStr[i] is the
     * label of org[i - 1].
     */
    private var org: List<VideoOrgE>? = null
    private var orgStr = java.util.ArrayList<String>()

    /**
     * The page, organisation id and camera location are sent unchanged in RVideo; orgId 0 is the
     * default when no organisation filter is chosen. The whole paged wrapper goes to updateData.
     */
    fun queryVideo(page: Int, orgId: Int = 0, camera_location: String) {
        mModel.queryYsyVideo(RVideo(page, orgId, camera_location))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<MonitorE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<MonitorE>) {
                    mRootView.updateData(t)
                }
            })
    }

    /**
     * The labels are cached after the first non-empty load. Later calls replay them and ignore id.
     * An empty or null response leaves the cache empty and never calls updateOrg, so the next call
     * queries again.
     */
    fun queryOrg(id: Int) {
        if (orgStr.isNotEmpty()) {
            mRootView.updateOrg(orgStr)
            return
        }
        mModel.queryYsyVideoOrgan(RVideoOrg(id))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .subscribe(object : ErrorHandleSubscriber<List<VideoOrgE>>(mErrorHandler) {
                override fun onNext(t: List<VideoOrgE>) {
                    if (t.isNullOrEmpty()) {
                        return
                    }
                    org = t
                    orgStr.clear()
                    orgStr.add(mApplication.resources.getString(R.string.safe_all_video))
                    t.forEach {
                        orgStr.add(it.organ)
                    }
                    mRootView.updateOrg(orgStr)
                }
            })
    }

    /**
     * Maps a label index back to its entity by skipping the "all" slot. With org = [A, B], index 2
     * gives B, index 1 gives A, and index 0 or 3 gives null.
     */
    fun getOrg(index: Int): VideoOrgE? {
        return if (org != null && org!!.size >= index && index >= 1) org?.get(index - 1) else null
    }

    /**
     * Any index outside 0 until orgStr.size gives null instead of throwing. Index 0 is the "all"
     * label once loaded.
     */
    fun getOrgStr(index: Int): String? {
        return if (orgStr.size <= index || index < 0) null else orgStr[index]
    }

    /**
     * The response body is ignored. The caller's list position is passed back to updateTop so the
     * view knows which row was moved.
     */
    fun top(position: Int, videoId: Int) {
        mModel.updateYsyVideoOrder(RVideoTop(videoId))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    mRootView.updateTop(position)
                }
            })
    }

    /**
     * Only total_count is used. The capture items in the response are discarded.
     */
    fun getViolateCount(organId: Int) {
        mModel.querySafeSmartCapture(RCapture(organ_node = organId, snapshot_types = "1,2,3"))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<CaptureE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<CaptureE>) {
                    mRootView.updateCount(t.total_count)
                }
            })
    }

    fun queryToken() {
        mModel.queryYsyToken(RToken())
            .compose(RxUtils.load(mRootView, this, false))
            .map(NetAnyFunc())
            .subscribe(object : ErrorHandleSubscriber<MonitorTokenE>(mErrorHandler) {
                override fun onNext(t: MonitorTokenE) {
                    // The app key and token go into shared preferences under these keys before the
                    // SDK is started. The SDK is started only when a token response succeeds.
                    DataHelper.setStringSF(mApplication, "ysyappkey", t.token_app_key)
                    DataHelper.setStringSF(mApplication, "ysytoken", t.token)
                    initEz(mApplication, t.token_app_key)
                }
            })
    }

    /**
     * P2P is enabled before initLib is called with the app key from the token response.
     */
    private fun initEz(application: Application, ezappkey: String) {
        EZOpenSDK.showSDKLog(true)
        EZOpenSDK.showSDKLog(false)
        EZOpenSDK.enableP2P(true)
        EZOpenSDK.initLib(application, ezappkey)
    }
}
