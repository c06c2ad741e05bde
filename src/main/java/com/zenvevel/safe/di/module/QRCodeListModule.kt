/*
 * Supplies the QR code list screen's view, model and list adapter, each a single instance per
 * component under ActivityScope.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.safe.mvp.contract.QRCodeListContract
import com.zenvevel.safe.mvp.model.QRCodeListModel
import com.zenvevel.safe.mvp.ui.adapter.AdapterQRCode
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class QRCodeListModule(private val view: QRCodeListContract.View) {

    @ActivityScope
    @Provides
    fun provideQRCodeListView(): QRCodeListContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideQRCodeListModel(model: QRCodeListModel): QRCodeListContract.Model {
        return model
    }

    @ActivityScope
    @Provides
    fun adapter(): AdapterQRCode {
        return AdapterQRCode()
    }
}
