/*
 * Drives the person profile: it reloads the person by account id, loads the certificates of that
 * account and deletes one certificate. Each call goes through the model and RxUtils.load and
 * reaches the view only from onNext. A failed request therefore calls no update method, and its
 * error is left to the RxErrorHandler.
 */
package com.zenvevel.person.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.entity.CardE
import com.zenvevel.person.mvp.contract.PersonDetailContract
import com.zenvevel.person.request.RCard
import com.zenvevel.person.request.RDelCard
import com.zenvevel.person.request.RPerson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class PersonDetailPresenter @Inject constructor(model: PersonDetailContract.Model, rootView: PersonDetailContract.View) : BasePresenter<PersonDetailContract.Model, PersonDetailContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    /**
     * The person as stored now; the view gets null when the account is gone.
     */
    fun queryPerson(accountId: Int) {
        mModel.queryAccount(RPerson(account_id = accountId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<PersonE>>(mErrorHandler) {
                    override fun onNext(data: List<PersonE>) {
                        // Matching on account_id guards against a reply that holds other accounts;
                        // only a row with the same id is passed on.
                        mRootView.updatePerson(data.firstOrNull { it.account_id == accountId })
                    }
                })
    }

    fun queryCard(accountId: Int) {
        mModel.queryWorkerCredentials(RCard(accountId))
                .compose(RxUtils.load(mRootView, this, false))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<CardE>>(mErrorHandler) {
                    override fun onNext(data: List<CardE>) {
                        mRootView.updateCards(data)
                    }
                })
    }

    fun delCard(card: CardE?, position: Int) {
        // A null card returns before any request, so nothing is deleted and the view is not told.
        card ?: return
        mModel.delWorkerCredentials(RDelCard(card.worker_credentials_id))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        // The position is the one given by the caller, not looked up again, so the
                        // list must not change between the tap and the reply.
                        mRootView.delCardSuccessful(position)
                    }
                })
    }
}
