/*
 * Supplies the reply recheck screen's view, model and video adapter. The view is given at
 * construction, and each binding is one instance per component.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.ReplyRecheckContract
import com.zenvevel.safe.mvp.model.ReplyRecheckModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class ReplyRecheckModule(private val view: ReplyRecheckContract.View) {

    @ActivityScope
    @Provides
    fun provideReplyRecheckView(): ReplyRecheckContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideReplyRecheckModel(model: ReplyRecheckModel): ReplyRecheckContract.Model {
        return model
    }

    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        // Built with true, unlike the no-argument AdapterVideo in QRCodeDetailModule.
        return AdapterVideo(true)
    }
}
