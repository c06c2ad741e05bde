/*
 * Declares Retrofit endpoints that each POST a request object as the body to the same relative
 * path, differing only by the op query parameter. Each returns an RxJava Observable of a
 * NetResponse wrapping a NetListExt of entities, so callers subscribe and then unwrap the response
 * to reach the list.
 */
package com.zenvevel.bim

import com.zenvevel.bim.entity.OrganNodeBody
import com.zenvevel.bim.entity.ProgressParentE
import com.zenvevel.bim.entity.QueryHouseHouseSummaryE
import com.zenvevel.bim.entity.QueryHouseProjectE
import com.zenvevel.bim.entity.QueryHouseUnitE
import com.zenvevel.bim.entity.RoadBaseStat
import com.zenvevel.bim.request.RQueryHouseHouseSummary
import com.zenvevel.bim.request.RQueryHouseProject
import com.zenvevel.bim.request.RQueryHouseUnit
import com.zenvevel.bim.request.RQueryProgress
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.BridgeUnitE
import com.zenvevel.common.view.request.RBridgeUnit
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface BimApi {
    /**房屋建筑工程部位查询*/
    @POST("TJSTC?op=QueryHouseProject")
    fun queryHouseProject(@Body r: RQueryHouseProject): Observable<NetResponse<NetListExt<QueryHouseProjectE>>>

    /**房屋建筑所有单元查询*/
    @POST("TJSTC?op=QueryHouseUnit")
    fun queryHouseUnit(@Body r: RQueryHouseUnit): Observable<NetResponse<NetListExt<QueryHouseUnitE>>>

    /**
     * The op parameter alone selects this summary query; the request and entity types are specific
     * to it.
     */
    @POST("TJSTC?op=QueryHouseHouseSummary")
    fun queryHouseHouseSummary(@Body r: RQueryHouseHouseSummary): Observable<NetResponse<NetListExt<QueryHouseHouseSummaryE>>>

    /**
     * This bridge-unit query takes its request and entity types from the common view package
     * rather than this module's entity and request packages.
     */
    @POST("TJSTC?op=QueryProjectInfoBridgeUnit")
    fun queryProjectInfoBridgeUnit(@Body r: RBridgeUnit): Observable<NetResponse<NetListExt<BridgeUnitE>>>

    /**指标汇总*/
    @POST("TJSTC?op=QueryProgressRateSummary")
    fun queryProgressRateSummary(@Body r: RQueryProgress): Observable<NetResponse<NetListExt<ProgressParentE>>>

    /**查询路基完成情况*/
    @POST("TJSTC?op=QueryRoadBaseBuildStat")
    fun queryRoadBaseBuildStat(@Body r: OrganNodeBody): Observable<NetResponse<NetListExt<RoadBaseStat>>>
}
