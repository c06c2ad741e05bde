/*
 * Supplies the reply rectification screen's view, model and video adapter. The view is given at
 * construction, and each binding is one instance per component.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.ReplyRectificationContract
import com.zenvevel.safe.mvp.model.ReplyRectificationModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class ReplyRectificationModule(private val view: ReplyRectificationContract.View) {

    @ActivityScope
    @Provides
    fun provideReplyRectificationView(): ReplyRectificationContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideReplyRectificationModel(model: ReplyRectificationModel): ReplyRectificationContract.Model {
        return model
    }

    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        // Built with true, like the recheck module's adapter and unlike the no-argument one in
        // QRCodeDetailModule.
        return AdapterVideo(true)
    }
}
