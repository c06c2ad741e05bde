/*
 * Drives the screen that adds or edits a process inspection record. It loads the organ list for
 * the view and submits the record. Both requests come from the model and pass through RxUtils.load
 * with the view and this presenter. Failures go to the injected RxErrorHandler through
 * ErrorHandleSubscriber, and only successful emissions reach the view. Submitting first runs
 * RxUtils.getFileName over the picture paths, then sends the record with whatever that step emits.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.mvp.contract.ProcessAddContract
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RProcessAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class ProcessAddPresenter @Inject constructor(model: ProcessAddContract.Model, rootView: ProcessAddContract.View) : BasePresenter<ProcessAddContract.Model, ProcessAddContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mAppManager: AppManager

    fun queryOrgan() {
        // The project id sent with the organ query is read from the stored "permission_node_id"
        // value, not passed in by the caller.
        var intergerSF = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        mModel.queryOrgan(ROrgan(project_id = intergerSF))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<OrganE>>(mErrorHandler) {
                    override fun onNext(t: List<OrganE>) {
                        mRootView.setOrganList(t)
                    }
                })
    }

    /**
     * A pageType of 2 selects the update request, and any other value selects the upload request.
     * The two requests differ in their fields: an update sends approvalState as state1 plus
     * submitTime, while an upload sends isReapply as is_repeat instead. Any RProcessAdd field that
     * is not named keeps its default.
     */
    fun submit(pageType: Int, pics: List<String>, fileNames: String, accountId: Int, itemId: Int, checkParts: String, description: String, organId: Int, state: Int,
               isHide: Int, lat: Double, lng: Double, approverId: Int, approvalState: Int, submitTime: String, location: String, isReapply: Int,
               process_inspection_item_organ_id_union: Int, process_inspection_item_number: String, projectName: String, bhlc: String, remark: String) {
        RxUtils.getFileName(mApplication, pics, fileNames)
                .flatMap {
                    if (pageType == 2)
                        mModel.updateQualityProcessInspection(
                                RProcessAdd(process_inspection_item_id = itemId, check_item = checkParts, description = description, organ_id = organId,
                                        state = state, is_hide = isHide, lat = lat, lng = lng, informal_file_ids = it, under_tendre_account_id = approverId,
                                        state1 = approvalState, tender_account_id = accountId, submit_time = submitTime, location = location,
                                        copy_id_union = process_inspection_item_organ_id_union, number = process_inspection_item_number, project_name = projectName,
                                        process_inspection_item_step = bhlc, origin = remark))
                    else
                        mModel.uploadQualityProcessInspection(
                                RProcessAdd(process_inspection_item_id = itemId, check_item = checkParts, description = description, organ_id = organId,
                                        state = state, is_hide = isHide, lat = lat, lng = lng, informal_file_ids = it, under_tendre_account_id = approverId,
                                        tender_account_id = accountId, location = location, is_repeat = isReapply,
                                        copy_id_union = process_inspection_item_organ_id_union, number = process_inspection_item_number, project_name = projectName,
                                        process_inspection_item_step = bhlc, origin = remark))
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    // The response payload is ignored; any emission simply tells the view that the
                    // submit succeeded.
                    override fun onNext(t: Any) {
                        mRootView.onSuccessful()
                    }
                })
    }
}
