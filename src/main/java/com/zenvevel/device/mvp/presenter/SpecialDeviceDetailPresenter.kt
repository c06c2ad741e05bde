package com.zenvevel.device.mvp.presenter

import com.zenvevel.device.mvp.contract.SpecialDeviceDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

/** The screen shows what it is given; it makes no calls of its own. */
@ActivityScope
class SpecialDeviceDetailPresenter @Inject constructor(model: SpecialDeviceDetailContract.Model, rootView: SpecialDeviceDetailContract.View) :
        BasePresenter<SpecialDeviceDetailContract.Model, SpecialDeviceDetailContract.View>(model, rootView)
