package com.zenvevel.dynamic

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.dynamic.entity.DynamicE
import com.zenvevel.dynamic.request.RQueryArticleNews
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Project news: one page of articles, named after the module's permission key (ArticleNews).
 */
interface DynamicApi {
    @POST("TJSTC?op=QueryArticleNews")
    fun queryArticleNews(@Body r: RQueryArticleNews): Observable<NetResponse<NetListExt<DynamicE>>>
}
