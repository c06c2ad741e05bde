/*
 * Drives the add and edit form for a material entry record. Two lookups load a section's material
 * catalogue and supply units and pass the unwrapped lists to the view. goUpApproachCount chooses
 * add or update, builds the request, and the write method first resolves the pictures through
 * RxUtils.getFileName, stores the result in the request and then sends it. Every chain is composed
 * with RxUtils.load and ends in an ErrorHandleSubscriber, so view callbacks fire only from onNext.
 */
package com.zenvevel.material.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.QueryMaterialInformationE
import com.zenvevel.material.entity.QuerySupplyUnitE
import com.zenvevel.material.mvp.contract.AddIntoContract
import com.zenvevel.material.request.RQueryMaterialInformation
import com.zenvevel.material.request.RQuerySupplyUnit
import com.zenvevel.material.request.RUpdateMaterialInto
import com.zenvevel.material.request.RUploadMaterialInto
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class AddIntoPresenter @Inject constructor(model: AddIntoContract.Model, rootView: AddIntoContract.View) : BasePresenter<AddIntoContract.Model, AddIntoContract.View>(model, rootView) {
    /**
     * Shared by every subscriber below; a failure in any step, the picture step included, ends
     * there instead of reaching onNext.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager
    /**
     * map(NetListExtFunc()) runs after the load transformer and turns the response into the plain
     * list the subscriber is typed for, so onNext receives entities rather than the envelope.
     */
    fun queryMaterialInformation(sectionId: Int) {
        mModel.queryMaterialInformation(RQueryMaterialInformation(sectionId = sectionId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryMaterialInformationE>>(mErrorHandler) {

                    override fun onNext(t: List<QueryMaterialInformationE>) {
                        mRootView.setQueryMaterialInformationSuc(t)
                    }
                })
    }

    /**
     * Same chain as queryMaterialInformation, but the list goes to setQueryMaterialSupplyUnitSuc.
     */
    fun queryMaterialSupplyUnit(sectionId: Int) {
        mModel.queryMaterialSupplyUnit(RQuerySupplyUnit(sectionId = sectionId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QuerySupplyUnitE>>(mErrorHandler) {

                    override fun onNext(t: List<QuerySupplyUnitE>) {
                        mRootView.setQueryMaterialSupplyUnitSuc(t)
                    }
                })
    }

    /**
     * A new record has no existing picture value, so "" is passed to getFileName; flatMap starts
     * the upload only after that result exists, and load wraps both steps.
     */
    fun uploadMaterialManagementApproachCount(pics: List<String>, r: RUploadMaterialInto) {
        RxUtils.getFileName(mApplication, pics, "")
                .flatMap {
                    // Mutates the caller's request in place; this same object is then sent as the
                    // body.
                    r.approach_count_file_pic = it
                    mModel.uploadMaterialManagementApproachCount(r)
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {

                    // The reply is typed Any and ignored; reaching onNext is itself the success
                    // signal.
                    override fun onNext(t: Any) {
                        mRootView.setUploadMaterialManagementApproachCountSuc()
                    }
                })
    }

    /**
     * Unlike upload, the request's current approach_count_file_pic is passed to getFileName, and
     * the returned value then overwrites that field before the update is sent.
     */
    fun updateMaterialManagementApproachCount(pics: List<String>, r: RUpdateMaterialInto) {
        RxUtils.getFileName(mApplication, pics, r.approach_count_file_pic)
                .flatMap {
                    r.approach_count_file_pic = it
                    mModel.updateMaterialManagementApproachCount(r)
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {

                    override fun onNext(t: Any) {
                        mRootView.setUpdateMaterialManagementApproachCountSuc()
                    }
                })
    }

    /**
     * type "add" creates a record and ignores countId and oldPics; any other string, for example
     * "edit" with countId 12, updates record 12 and uses oldPics as its existing picture value.
     * total is sent as amount without being recomputed from intoNum and price.
     */
    fun goUpApproachCount(
            type: String,
            pics: List<String>,
            countId: Int,
            sectionId: Int,
            materialNameId: Int,
            supplierId: Int,
            strInCome: String,
            qualified: Int,
            strIntoDate: String,
            intoNum: Double,
            price: Double,
            total: Double,
            oldPics: String = "",
            strRemark: String
    ) {
        if (type == "add") {
            uploadMaterialManagementApproachCount(pics, RUploadMaterialInto(
                    section_id = sectionId,
                    material_name_id = materialNameId,
                    supplier_id = supplierId,
                    into_source = strInCome,
                    qualified = qualified,
                    into_date = strIntoDate,
                    into_number = intoNum,
                    unit_price = price,
                    amount = total,
                    remark = strRemark
            ))
        } else {
            updateMaterialManagementApproachCount(pics, RUpdateMaterialInto(
                    id = countId,
                    section_id = sectionId,
                    material_name_id = materialNameId,
                    supplier_id = supplierId,
                    into_source = strInCome,
                    qualified = qualified,
                    into_date = strIntoDate,
                    into_number = intoNum,
                    unit_price = price,
                    amount = total,
                    approach_count_file_pic = oldPics,
                    remark = strRemark
            ))
        }
    }
}
