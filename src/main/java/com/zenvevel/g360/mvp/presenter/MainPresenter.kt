/*
 * Drives the phone home screen: each public query method or Unit-typed property sends one request
 * through the injected model, passes the stream through RxUtils.load with the view and this
 * presenter, and hands the parsed result to one update method on the view. Errors from every chain
 * go to the injected RxErrorHandler through ErrorHandleSubscriber, so onNext runs only for items
 * that arrive. Two of the requests carry the organisation node read from shared preferences. The
 * calls do not depend on each other and share no state besides the injected fields, which must be
 * set before any call.
 */
package com.zenvevel.g360.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.config.Constans
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.entity.BridgeUnitE
import com.zenvevel.common.view.entity.Quadruple
import com.zenvevel.common.view.entity.VersionE
import com.zenvevel.common.view.request.RBridgeUnit
import com.zenvevel.common.view.request.RVersion
import com.zenvevel.g360.R
import com.zenvevel.bim.entity.ProgressE
import com.zenvevel.g360.entity.ProjectInfoE
import com.zenvevel.g360.mvp.contract.MainContract
import com.zenvevel.g360.request.RDevice
import com.zenvevel.g360.request.RProjectInfo
import com.zenvevel.bim.request.RQueryProgress
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.DeviceUtils
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

/**
 * desc   : 手机端主界面
 */
@ActivityScope
class MainPresenter @Inject constructor(model: MainContract.Model, rootView: MainContract.View) :
    BasePresenter<MainContract.Model, MainContract.View>(model, rootView) {

    /**
     * Field injection fills these after the constructor runs, so they cannot be used inside the
     * constructor, and reading one before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    /**
     * Builds a new list on every read, so changes a caller makes to it are not kept. Each
     * Quadruple holds a string resource, an icon resource, a path string and the permission module
     * tied to that entry, and the seven entries come out in the order they are added.
     */
    val modules: MutableList<Quadruple<Int, Int, String, PermissionOperateUtil.ModuleParentEng>>
        get() {
            val list = mutableListOf<Quadruple<Int, Int, String, PermissionOperateUtil.ModuleParentEng>>()
            list.add(Quadruple(R.string.video_surveillance, R.mipmap.icon_home_safe, "/safe/VideoMonitorActivity", PermissionOperateUtil.ModuleParentEng.YsyVideo))
            list.add(Quadruple(R.string.quality, R.mipmap.icon_home_quality, "/quality/HomeActivity", PermissionOperateUtil.ModuleParentEng.NOT_JUDGE))
            list.add(Quadruple(R.string.log, R.mipmap.icon_home_field, "/log/LogMainActivity", PermissionOperateUtil.ModuleParentEng.NOT_JUDGE))
            list.add(Quadruple(R.string.safe, R.mipmap.icon_home_resource, "/safe/HomeActivity", PermissionOperateUtil.ModuleParentEng.NOT_JUDGE))
            list.add(Quadruple(R.string.material_manage, R.mipmap.icon_home_material, "/material/HomeActivity", PermissionOperateUtil.ModuleParentEng.NOT_JUDGE))
            list.add(Quadruple(R.string.project_dynamic, R.mipmap.icon_home_project, "/dynamic/HomeActivity", PermissionOperateUtil.ModuleParentEng.ArticleNews))
            list.add(Quadruple(R.string.beam_title, R.mipmap.icon_home_field, "/field/BeamMainActivity", PermissionOperateUtil.ModuleParentEng.NOT_JUDGE))
            return list
        }

    /**
     * Only total_count of the response is used, and the listed items themselves are discarded.
     */
    fun queryPersonCount() {
        mModel.queryAccount()
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<Any>>(mErrorHandler) {
                override fun onNext(netListExt: NetListExt<Any>) {
                    mRootView.updatePersonCount(netListExt.total_count)
                }
            })
    }

    fun queryDeviceCount() {
        // The node id read from shared preferences under "permission_node_id" is sent as the
        // request's organisation node.
        val nodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        mModel.queryDeviceCount(RDevice(organ_node = nodeId))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<Any>>(mErrorHandler) {
                override fun onNext(netListExt: NetListExt<Any>) {
                    mRootView.setDeviceCount(netListExt.total_count)
                }
            })
    }

    /**
     * Reading this property starts the request every time and yields Unit. The result arrives
     * later through updateUnit, not as the property's value.
     */
    val unitProject: Unit
        get() {
            val nodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
            mModel.queryProjectInfoBridgeUnit(RBridgeUnit(organ_node = nodeId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<MutableList<BridgeUnitE>>(mErrorHandler) {
                    override fun onNext(list: MutableList<BridgeUnitE>) {
                        mRootView.updateUnit(list)
                    }
                })
        }

    /**
     * Sends a default RQueryProgress and unpacks the body's details, turning a null details into
     * an empty list.
     */
    fun getProjectProgress() {
        mModel.queryProgressRateSummary(RQueryProgress())
            .compose(RxUtils.load(mRootView, this))
            .map(NetAnyFunc())
            .map { it.details.orEmpty().toMutableList() }
            .subscribe(object : ErrorHandleSubscriber<MutableList<ProgressE>>(mErrorHandler) {
                override fun onNext(list: MutableList<ProgressE>) {
                    if (list.isEmpty()) {
                        return
                    }

                    // Only the third entry is shown. With three or more entries, list[2] goes to
                    // the view, while one or two entries leave the view unchanged.
                    if (list.size > 2){
                        mRootView.updateProjectProgress(list[2])
                    }
                }
            })
    }

    /**
     * As with unitProject, each read fires the project-info request and returns Unit, and the
     * ProjectInfoE reaches the view through updateProjectInfo.
     */
    val projectInfo: Unit
        get() {
            mModel.queryProjectInfoProject(RProjectInfo())
                .compose(RxUtils.load(mRootView, this))
                .map(NetAnyFunc())
                .subscribe(object : ErrorHandleSubscriber<ProjectInfoE>(mErrorHandler) {
                    override fun onNext(projectInfoE: ProjectInfoE) {
                        mRootView.updateProjectInfo(projectInfoE)
                    }
                })
        }

    fun queryVersion() {
        // The full URL is built from Constans.SERVER_URL plus the operation query, and the request
        // asks for a page size of 52.
        mModel.queryVersion(
            Constans.SERVER_URL + "BackstageManagement?op=QueryFrontVersion",
            RVersion(page_size = 52)
        )
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .subscribe(object : ErrorHandleSubscriber<MutableList<VersionE>>(mErrorHandler) {
                override fun onNext(versionEList: MutableList<VersionE>) {
                    if (versionEList.isEmpty()) {
                        return
                    }

                    // This timestamp is compared with update_time as text. When both strings use
                    // this fixed-width, zero-padded pattern, text order matches time order; for
                    // example, hour 09 sorts before hour 10.
                    val today = TimeUtil.getToday("yyyy-MM-dd HH:mm:ss")
                    // Report the first version newer than the installed one whose update time has already passed
                    for (item in versionEList) {
                        val versionName = DeviceUtils.getVersionName(mApplication)
                        // Entries are checked in list order, so when several qualify, the one that
                        // comes first in the response wins. If none qualify, the view is not
                        // called.
                        if (StringUtil.compareVersion(versionName, item.front_version) < 0 && item.update_time < today){
                            mRootView.updateVersionInfo(item)
                            break
                        }
                    }
                }
            })
    }
}
