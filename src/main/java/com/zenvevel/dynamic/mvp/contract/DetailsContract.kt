/*
 * MVP contract of the details screen; it adds nothing to BaseView or IModel.
 */
package com.zenvevel.dynamic.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

interface DetailsContract {
    interface View : BaseView

    interface Model : IModel
}
