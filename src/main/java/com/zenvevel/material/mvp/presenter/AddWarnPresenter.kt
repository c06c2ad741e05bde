/*
 * Drives an add-or-edit form for material usage statistics. It loads the form's option lists
 * (organs, material information, supply units), queries warning data for a fact and inventory
 * pair, and submits the record. Each call builds a request and runs the model's stream through
 * RxUtils.load with the view and this presenter. The result goes to a matching set…Suc callback on
 * the view, and failures go to the injected RxErrorHandler. goUpUsageStatistics is the submit
 * entry point; it picks the upload or update path, and both resolve the picture list before
 * sending.
 */
package com.zenvevel.material.mvp.presenter

import android.annotation.SuppressLint
import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.QueryMaterialInformationE
import com.zenvevel.material.entity.QueryMaterialWarningE
import com.zenvevel.material.entity.QueryOrganE
import com.zenvevel.material.entity.QuerySupplyUnitE
import com.zenvevel.material.mvp.contract.AddWarnContract
import com.zenvevel.material.request.RQueryMaterialInformation
import com.zenvevel.material.request.RQueryMaterialWarning
import com.zenvevel.material.request.RQueryOrgan
import com.zenvevel.material.request.RQuerySupplyUnit
import com.zenvevel.material.request.RUpdateMaterialStatistics
import com.zenvevel.material.request.RUploadMaterialStatistics
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class AddWarnPresenter @Inject constructor(model: AddWarnContract.Model, rootView: AddWarnContract.View) :
        BasePresenter<AddWarnContract.Model, AddWarnContract.View>(model, rootView) {


    /**
     * These fields are injected after construction, so they can be used only once injection has
     * run; reading a lateinit field earlier throws UninitializedPropertyAccessException.
     * mErrorHandler receives the failures of every stream below, and mApplication is passed to
     * RxUtils.getFileName.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun queryOrgan(sectionId: Int) {
        // organ_type is always 70 here, so only sectionId varies between calls. The list reaches
        // the view only through onNext, so an error never calls setQueryOrganSuc.
        mModel.queryOrgan(RQueryOrgan(sectionId = sectionId, organ_type = 70))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryOrganE>>(mErrorHandler) {
                    override fun onNext(t: List<QueryOrganE>) {
                        mRootView.setQueryOrganSuc(t)
                    }
                })
    }

    fun queryMaterialInformation(sectionId: Int) {
        // This is the same pipeline as queryOrgan: NetListExtFunc maps the response to the list
        // type the subscriber expects, and the view gets nothing on failure.
        mModel.queryMaterialInformation(RQueryMaterialInformation(sectionId = sectionId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryMaterialInformationE>>(mErrorHandler) {
                    override fun onNext(t: List<QueryMaterialInformationE>) {
                        mRootView.setQueryMaterialInformationSuc(t)
                    }
                })
    }

    fun queryMaterialSupplyUnit(sectionId: Int) {
        // The request is keyed by sectionId alone, and the result goes to
        // setQueryMaterialSupplyUnitSuc.
        mModel.queryMaterialSupplyUnit(RQuerySupplyUnit(sectionId = sectionId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QuerySupplyUnitE>>(mErrorHandler) {
                    override fun onNext(t: List<QuerySupplyUnitE>) {
                        mRootView.setQueryMaterialSupplyUnitSuc(t)
                    }
                })
    }

    //查询用料日均预警
    fun queryMaterialWarning(sectionId: Int, fact: Double, inventory: Double) {
        // Unlike the other queries, this passes false as the third argument of RxUtils.load
        // instead of using its default. The request field here is section_id, not sectionId.
        mModel.queryMaterialWarning(RQueryMaterialWarning(section_id = sectionId, fact = fact, inventory = inventory))
                .compose(RxUtils.load(mRootView, this, false))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryMaterialWarningE>>(mErrorHandler) {
                    override fun onNext(t: List<QueryMaterialWarningE>) {
                        mRootView.setQueryMaterialWarningSuc(t)
                    }
                })
    }


    //提交用料统计
    @SuppressLint("CheckResult")
    fun uploadMaterialManagementUsageStatistics(pics: List<String>, r: RUploadMaterialStatistics) {
        // Picture names are resolved first, with an empty existing value, and only the emitted
        // result starts the upload through flatMap, so the model call never runs if getFileName
        // fails. The stream is typed Any, so the view callback receives no data.
        RxUtils.getFileName(mApplication, pics, "")
                .flatMap {
                    // This mutates the caller's request object, so r still holds the resolved
                    // names after the call.
                    r.usage_statistics_pic = it
                    mModel.uploadMaterialManagementUsageStatistics(r!!)
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.setUploadMaterialManagementUsageStatisticsSuc()
                    }
                })
    }

    //编辑用料统计
    @SuppressLint("CheckResult")
    fun updateMaterialManagementUsageStatistics(pics: List<String>, r: RUpdateMaterialStatistics) {
        // The request's current usage_statistics_pic (oldPics from goUpUsageStatistics) goes to
        // getFileName. Its emitted value then replaces that field before the update is sent.
        RxUtils.getFileName(mApplication, pics, r!!.usage_statistics_pic)
                .flatMap {
                    r!!.usage_statistics_pic = it
                    mModel.updateMaterialManagementUsageStatistics(r)
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.setUpdateMaterialManagementUsageStatisticsSuc()
                    }
                })
    }

    /**
     * Builds either an add or an edit request from the form values. statisticsId and oldPics are
     * read only on the edit path. warningLevel is sent as usage_warning_level on both paths.
     */
    fun goUpUsageStatistics(type: String, pics: List<String>, statisticsId: Int, sectionId: Int,
                            inventoryId: Int, materialNameId: Int, teamId: Int, supplyId: Int,
                            strUseDate: String, factNum: Double, totalNum: String, price: Double,
                            total: Double, warningLevel: String, oldPics: String = "", strRemark: String) {
        if (type == "add") {
            //上传
            uploadMaterialManagementUsageStatistics(pics, RUploadMaterialStatistics(usage_section = sectionId,
                    usage_inventory_id = inventoryId,
                    usage_material_information_id = materialNameId,
                    usage_team = teamId,
                    usage_supply_id = supplyId,
                    usage_date = strUseDate,
                    usage_material_fact_num = factNum,
                    usage_material_price = price,
                    usage_total_price = total,
                    usage_remark = strRemark,
                    usage_warning_level = warningLevel,
                    total = totalNum.toDouble()))
        } else {
            //编辑
            updateMaterialManagementUsageStatistics(pics, RUpdateMaterialStatistics(usage_id = statisticsId,
                    usage_inventory_id = inventoryId, usage_section = sectionId,
                    usage_material_information_id = materialNameId,
                    usage_team = teamId,
                    usage_supply_id = supplyId,
                    usage_date = strUseDate,
                    usage_material_fact_num = factNum,
                    usage_material_price = price,
                    usage_warning_level = warningLevel,
                    usage_total_price = total,
                    usage_statistics_pic = oldPics, usage_remark = strRemark, total = totalNum.toDouble()))

        }
    }

}
