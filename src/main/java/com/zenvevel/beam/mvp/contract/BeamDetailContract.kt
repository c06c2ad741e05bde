package com.zenvevel.beam.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

/**
 * A beam piece's page, shown from its url; no queries.
 */
interface BeamDetailContract {
    interface View : BaseView

    interface Model : IModel
}
