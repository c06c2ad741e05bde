/*
 * An activity-scoped presenter for the assessment detail screen. It is injected with the
 * contract's Model and View and adds nothing to BasePresenter.
 */
package com.zenvevel.safe.mvp.presenter

import com.zenvevel.safe.mvp.contract.AssessmentDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

@ActivityScope
class AssessmentDetailPresenter @Inject constructor(model: AssessmentDetailContract.Model, rootView: AssessmentDetailContract.View) :
    BasePresenter<AssessmentDetailContract.Model, AssessmentDetailContract.View>(model, rootView)
