package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

/**
 * The record comes with the intent, so the screen asks the server for nothing.
 */
interface AssessmentDetailContract {
    interface View : BaseView

    interface Model : IModel
}
