/*
 * Contract of the news list. The Model fetches one page of articles as an Observable, and the
 * View, which is a paged list view, receives that page through setQueryArticleNewsSuc.
 */
package com.zenvevel.dynamic.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.dynamic.entity.DynamicE
import com.zenvevel.dynamic.request.RQueryArticleNews
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 项目动态
 */
interface HomeContract {
    interface View : BaseListView {
        fun setQueryArticleNewsSuc(listExt: NetListExt<DynamicE>)
    }

    interface Model : IModel {
        fun queryArticleNews(r: RQueryArticleNews): Observable<NetResponse<NetListExt<DynamicE>>>
    }
}
