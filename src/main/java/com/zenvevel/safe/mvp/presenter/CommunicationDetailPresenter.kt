/*
 * Presenter for the communication detail screen that adds nothing to BasePresenter; it only holds
 * the injected model and view.
 */
package com.zenvevel.safe.mvp.presenter

import com.zenvevel.safe.mvp.contract.CommunicationDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

@ActivityScope
class CommunicationDetailPresenter @Inject constructor(model: CommunicationDetailContract.Model, rootView: CommunicationDetailContract.View) :
    BasePresenter<CommunicationDetailContract.Model, CommunicationDetailContract.View>(model, rootView)
