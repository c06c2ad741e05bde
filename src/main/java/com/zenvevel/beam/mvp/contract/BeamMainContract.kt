package com.zenvevel.beam.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

/**
 * The beam yard's home: tabs by permission, no queries of its own.
 */
interface BeamMainContract {
    interface View : BaseView

    interface Model : IModel
}
