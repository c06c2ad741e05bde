/*
 * Contract of the document-sharing screen: the model fetches the document tree for a keyword, and
 * the presenter passes its top-level categories to the view.
 */
package com.zenvevel.pdf.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.pdf.entity.PdfE
import com.zenvevel.pdf.request.RQueryProjectDoc
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 资料共享
 */
interface HomeContract {
    interface View : BaseView {
        /**
         * Gets an empty list, not null, when the response carried no result.
         */
        fun setPdfList(pdfList: List<PdfE>)
    }

    interface Model : IModel {
        fun queryProjectInfoProjectDoc(r: RQueryProjectDoc): Observable<NetResponse<NetListExt<PdfE>>>
    }
}
