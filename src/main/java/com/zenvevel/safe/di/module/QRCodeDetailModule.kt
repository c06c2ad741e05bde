/*
 * Supplies the QR code detail screen's view, model, video adapter and file adapter, each a single
 * instance per component under ActivityScope.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.QRCodeDetailContract
import com.zenvevel.safe.mvp.model.QRCodeDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/**
 * The view arrives through the constructor, so this module must be built with the activity before
 * the component.
 */
@Module
class QRCodeDetailModule(private val view: QRCodeDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideQRCodeDetailView(): QRCodeDetailContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideQRCodeDetailModel(model: QRCodeDetailModel): QRCodeDetailContract.Model {
        return model
    }

    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo()
    }

    @ActivityScope
    @Provides
    fun adapterFile(): AdapterFileList {
        return AdapterFileList()
    }
}
