package com.zenvevel.material.mvp.presenter

import com.zenvevel.material.mvp.contract.DetailsIntoContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

/** The detail screen shows the record it was given; it makes no calls. */
@ActivityScope
class DetailsIntoPresenter @Inject constructor(model: DetailsIntoContract.Model, rootView: DetailsIntoContract.View) :
        BasePresenter<DetailsIntoContract.Model, DetailsIntoContract.View>(model, rootView)
