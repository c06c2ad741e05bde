package com.zenvevel.beam.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

/**
 * Hosts the month plan and daily report pages; no queries of its own.
 */
interface ProductionJournalContract {
    interface View : BaseView

    interface Model : IModel
}
