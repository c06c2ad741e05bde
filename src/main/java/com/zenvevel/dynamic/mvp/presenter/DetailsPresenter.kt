/*
 * Presenter of the details screen with no logic of its own. BasePresenter holds the injected Model
 * and View for the activity's scope.
 */
package com.zenvevel.dynamic.mvp.presenter

import com.zenvevel.dynamic.mvp.contract.DetailsContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

@ActivityScope
class DetailsPresenter @Inject constructor(model: DetailsContract.Model, rootView: DetailsContract.View) :
    BasePresenter<DetailsContract.Model, DetailsContract.View>(model, rootView)
