/*
 * Neither the View nor the Model adds anything to its base interface.
 */
package com.zenvevel.log.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

/**
 * 施工日志首页：月计划与日进度两个页签
 */
interface LogMainContract {

    interface View : BaseView

    interface Model : IModel
}
