/*
 * Binds the view handed to the constructor and PdfDetailModel, which Dagger builds through its
 * injected constructor, as the detail contract's View and Model, one of each per component.
 */
package com.zenvevel.pdf.di.module

import com.zenvevel.pdf.mvp.contract.PdfDetailContract
import com.zenvevel.pdf.mvp.model.PdfDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class PdfDetailModule(private val view: PdfDetailContract.View) {

    @ActivityScope
    @Provides
    fun providePdfDetailView(): PdfDetailContract.View = this.view

    @ActivityScope
    @Provides
    fun providePdfDetailModel(model: PdfDetailModel): PdfDetailContract.Model = model
}
