/*
 * Fragment-scoped presenter that BasePresenter ties to the journal host's model and view passed to
 * its constructor. Its error handler, app manager and application are field-injected only after
 * construction, so reading any of these lateinit properties before injection finishes throws.
 */
package com.zenvevel.beam.mvp.presenter

import android.app.Application

import com.zenvevel.beam.mvp.contract.ProductionJournalContract
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

/**
 * Holds only injected dependencies and issues no requests.
 */
@FragmentScope
class ProductionJournalPresenter @Inject constructor(model: ProductionJournalContract.Model, rootView: ProductionJournalContract.View) : BasePresenter<ProductionJournalContract.Model, ProductionJournalContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application
}
