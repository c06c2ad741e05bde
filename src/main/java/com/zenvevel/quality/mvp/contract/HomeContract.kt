package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

/**
 * The quality home: tabs by permission; it asks the server nothing itself.
 */
interface HomeContract {
    interface View : BaseView

    interface Model : IModel
}
