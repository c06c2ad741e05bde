/*
 * Presenter for the pre-education detail screen that adds nothing to BasePresenter; it only holds
 * the injected model and view.
 */
package com.zenvevel.safe.mvp.presenter

import com.zenvevel.safe.mvp.contract.PreEducationDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

@ActivityScope
class PreEducationDetailPresenter @Inject constructor(model: PreEducationDetailContract.Model, rootView: PreEducationDetailContract.View) :
    BasePresenter<PreEducationDetailContract.Model, PreEducationDetailContract.View>(model, rootView)
