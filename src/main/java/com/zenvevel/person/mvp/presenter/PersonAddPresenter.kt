/*
 * Saves a new or edited person and loads service company names for the add form. submit puts the
 * photo and ID card paths together with the file names already on the request. It passes them
 * through RxUtils.getFileName and lets PersonAddSubmitFunc fill in the request. It then sends
 * uploadAccount or updateAccount. getServiceCompany reduces the labour query to its account_labour
 * strings for the view.
 */
package com.zenvevel.person.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.person.mvp.contract.PersonAddContract
import com.zenvevel.person.request.RPersonAddEdit
import com.zenvevel.person.request.RServiceCompany
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class PersonAddPresenter @Inject constructor(model: PersonAddContract.Model, rootView: PersonAddContract.View) : BasePresenter<PersonAddContract.Model, PersonAddContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun submit(r: RPersonAddEdit, pic: List<String>, idCard: List<String>) {
        // Photos come before ID card images, the same order used for the old names in oldFiles.
        var list = arrayListOf<String>()
        if (!pic.isEmpty()) {
            list.addAll(pic)
        }
        if (!idCard.isEmpty()) {
            list.addAll(idCard)
        }
        // The old names are joined with a comma only when both are present. For example, "a.jpg"
        // and "b.jpg" give "a.jpg,b.jpg", while only "b.jpg" gives "b.jpg" with no leading comma.
        val oldFiles = StringBuilder()
        oldFiles.append(r.account_pic ?: "")
        if (!r.account_id_pic.isBlank()) {
            if (!r.account_pic.isNullOrBlank()) oldFiles.append(",")
            oldFiles.append(r.account_id_pic)
        }


        // An account_id of 0 means a new person, so the request goes to uploadAccount; any other
        // id goes to updateAccount. The choice is made inside flatMap, after the map step, so the
        // call sends the request as PersonAddSubmitFunc left it.
        RxUtils.getFileName(mApplication, list, oldFiles.toString())
                .map(PersonAddSubmitFunc(pic, r))
                .flatMap { if (r.account_id == 0) mModel.uploadAccount(r) else mModel.updateAccount(r) }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.submitSuccessful()
                    }
                })

    }

    /**
     * Sends an empty RServiceCompany and gives the view only the company name strings, in the
     * order the server returned them.
     */
    fun getServiceCompany() {
        mModel.queryProjectInfoServiceCompany(RServiceCompany())
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .map { list -> list.map { it.account_labour } }
                .subscribe(object : ErrorHandleSubscriber<List<String>>(mErrorHandler) {
                    override fun onNext(list: List<String>) {
                        mRootView.updateCompanyStr(list)
                    }
                })
    }

}
