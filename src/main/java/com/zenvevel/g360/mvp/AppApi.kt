/*
 * Declares the Retrofit endpoints the g360 screens query. Every call POSTs its request object as
 * the body to the same TJSTC path, with the op query value choosing the operation. Each call
 * returns an RxJava Observable of a NetResponse wrapping a NetListExt.
 */
package com.zenvevel.g360.mvp

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.BridgeUnitE
import com.zenvevel.common.view.request.RBridgeUnit
import com.zenvevel.bim.entity.ProgressParentE
import com.zenvevel.g360.entity.ProjectInfoE
import com.zenvevel.g360.request.RDevice
import com.zenvevel.g360.request.RPerson
import com.zenvevel.g360.request.RProjectInfo
import com.zenvevel.bim.request.RQueryProgress

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The relative paths resolve against the base URL of the Retrofit instance that builds this
 * interface.
 */
interface AppApi{
    /**
     * The items are typed as Any here and in queryEquipmentDevice, so callers get no concrete
     * entity type from these two calls.
     */
    @POST("TJSTC?op=QueryOrganAccount")
    fun queryAccount(@Body r: RPerson): Observable<NetResponse<NetListExt<Any>>>

    @POST("TJSTC?op=QueryEquipmentDevice")
    fun queryEquipmentDevice(@Body r: RDevice): Observable<NetResponse<NetListExt<Any>>>

    @POST("TJSTC?op=QueryProjectInfoBridgeUnit")
    fun queryProjectInfoBridgeUnit(@Body r: RBridgeUnit):Observable<NetResponse<NetListExt<BridgeUnitE>>>

    @POST("TJSTC?op=QueryProgressRateSummary")
    fun queryProgressRateSummary(@Body r: RQueryProgress): Observable<NetResponse<NetListExt<ProgressParentE>>>

    @POST("TJSTC?op=QueryProjectInfoProject")
    fun queryProjectInfoProject(@Body r: RProjectInfo):Observable<NetResponse<NetListExt<ProjectInfoE>>>
}
