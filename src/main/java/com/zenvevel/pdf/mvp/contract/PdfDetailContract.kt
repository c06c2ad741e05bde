/*
 * Declares no methods; the detail screen's view and model carry only their base types.
 */
package com.zenvevel.pdf.mvp.contract

import com.zenvevel.common.base.BaseView
import com.jess.arms.mvp.IModel

interface PdfDetailContract {
    interface View : BaseView

    interface Model : IModel
}
