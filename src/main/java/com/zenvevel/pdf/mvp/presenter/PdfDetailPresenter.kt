/*
 * Presenter with no methods of its own, built by Dagger from the detail contract's model and view,
 * which it hands to the base class.
 */
package com.zenvevel.pdf.mvp.presenter

import com.zenvevel.pdf.mvp.contract.PdfDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject

@ActivityScope
class PdfDetailPresenter @Inject constructor(model: PdfDetailContract.Model, rootView: PdfDetailContract.View) :
    BasePresenter<PdfDetailContract.Model, PdfDetailContract.View>(model, rootView)
