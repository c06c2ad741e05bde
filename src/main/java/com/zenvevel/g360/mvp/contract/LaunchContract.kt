/*
 * MVP contract of the launch screen; it adds nothing to BaseView or IModel.
 */
package com.zenvevel.g360.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

interface LaunchContract {
    interface View : BaseView

    interface Model : IModel
}
