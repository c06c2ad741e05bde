package com.zenvevel.pdf

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.pdf.entity.PdfE
import com.zenvevel.pdf.request.RQueryProjectDoc
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Project documents, named after the module's permission key (ProjectInfoProjectDoc): the
 * category tree (category, sub-category, document) whose documents match the keywords.
 */
interface PdfApi {
    @POST("TJSTC?op=QueryProjectInfoProjectDoc")
    fun queryProjectInfoProjectDoc(@Body r: RQueryProjectDoc): Observable<NetResponse<NetListExt<PdfE>>>
}
