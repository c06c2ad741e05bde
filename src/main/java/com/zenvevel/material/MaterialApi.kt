/*
 * Declares the Retrofit endpoints for material management: the material catalogue with name and
 * spec lookups, organisations, supply units, entry and acceptance records, usage statistics and
 * usage warnings. Every endpoint is a POST to the same TJSTC path, and only the op query value
 * chooses the server operation, so methods differ just in that value and in their body and result
 * types. The request object is sent as the body, and the call runs when the returned Observable is
 * subscribed. Queries come back as a NetResponse wrapping a NetListExt of entities, while add,
 * update and delete come back as NetResponse<Any> with an untyped payload.
 */
package com.zenvevel.material

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.MaterialIntoE
import com.zenvevel.material.entity.MaterialStatisticE
import com.zenvevel.material.entity.QueryMaterialInformationE
import com.zenvevel.material.entity.QueryMaterialNameE
import com.zenvevel.material.entity.QueryMaterialSpecE
import com.zenvevel.material.entity.QueryMaterialWarningE
import com.zenvevel.material.entity.QueryOrganE
import com.zenvevel.material.entity.QuerySupplyUnitE
import com.zenvevel.material.request.RDeleteMaterialStatistics
import com.zenvevel.material.request.RQueryMaterialInformation
import com.zenvevel.material.request.RQueryMaterialInto
import com.zenvevel.material.request.RQueryMaterialName
import com.zenvevel.material.request.RQueryMaterialSpec
import com.zenvevel.material.request.RQueryMaterialStatistic
import com.zenvevel.material.request.RQueryMaterialWarning
import com.zenvevel.material.request.RQueryOrgan
import com.zenvevel.material.request.RQuerySupplyUnit
import com.zenvevel.material.request.RUpdateMaterialInto
import com.zenvevel.material.request.RUpdateMaterialStatistics
import com.zenvevel.material.request.RUploadMaterialInto
import com.zenvevel.material.request.RUploadMaterialStatistics

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations, so each signature is the whole
 * contract: changing an op string changes which server operation runs, and changing a body or
 * result type changes what is serialized and parsed. Models obtain the instance through the
 * repository manager rather than constructing it.
 */
interface MaterialApi {
    /**
     *查询物机信息
     */
    @POST("TJSTC?op=QueryMaterialManagementMaterialInformation")
    fun queryMaterialManagementMaterialInformation(@Body r: RQueryMaterialInformation): Observable<NetResponse<NetListExt<QueryMaterialInformationE>>>

    /**
     *物机名称联想下拉框
     */
    @POST("TJSTC?op=QueryMaterialManagementMaterialInformationNameSelect")
    fun queryMaterialManagementMaterialInformationNameSelect(@Body r: RQueryMaterialName): Observable<NetResponse<NetListExt<QueryMaterialNameE>>>

    /**
     *物机规格联想下拉框
     */
    @POST("TJSTC?op=QueryMaterialManagementMaterialInformationSpecSelect")
    fun queryMaterialManagementMaterialInformationSpecSelect(@Body r: RQueryMaterialSpec): Observable<NetResponse<NetListExt<QueryMaterialSpecE>>>


    /**
     *查询机构
     */
    @POST("TJSTC?op=QueryOrgan")
    fun queryOrgan(@Body r: RQueryOrgan): Observable<NetResponse<NetListExt<QueryOrganE>>>

    /**
     *查询标段供应单位
     */
    @POST("TJSTC?op=QueryMaterialManagementSupplyUnit")
    fun queryMaterialManagementSupplyUnit(@Body r: RQuerySupplyUnit): Observable<NetResponse<NetListExt<QuerySupplyUnitE>>>

    /**
     *物机进场/验收记录查询
     */
    @POST("TJSTC?op=QueryMaterialManagementApproachCount")
    fun queryMaterialManagementApproachCount(@Body r: RQueryMaterialInto): Observable<NetResponse<NetListExt<MaterialIntoE>>>

    /**
     *物机进场/验收添加
     */
    @POST("TJSTC?op=UploadMaterialManagementApproachCount")
    fun uploadMaterialManagementApproachCount(@Body r: RUploadMaterialInto): Observable<NetResponse<Any>>

    /**
     *物机进场/验收修改
     */
    @POST("TJSTC?op=UpdateMaterialManagementApproachCount")
    fun updateMaterialManagementApproachCount(@Body r: RUpdateMaterialInto): Observable<NetResponse<Any>>

    /**
     * 查询用量统计
     */
    @POST("TJSTC?op=QueryMaterialManagementUsageStatistics")
    fun queryMaterialManagementUsageStatistics(@Body r: RQueryMaterialStatistic): Observable<NetResponse<NetListExt<MaterialStatisticE>>>

    /**
     * 删除用量统计
     */
    @POST("TJSTC?op=DelMaterialManagementUsageStatistics")
    fun delMaterialManagementUsageStatistics(@Body r: RDeleteMaterialStatistics): Observable<NetResponse<Any>>

    /**
     * 添加用量统计
     */
    @POST("TJSTC?op=UploadMaterialManagementUsageStatistics")
    fun uploadMaterialManagementUsageStatistics(@Body r: RUploadMaterialStatistics): Observable<NetResponse<Any>>

    /**
     * 修改用量统计
     */
    @POST("TJSTC?op=UpdateMaterialManagementUsageStatistics")
    fun updateMaterialManagementUsageStatistics(@Body r: RUpdateMaterialStatistics): Observable<NetResponse<Any>>

    /**
     * 查询用量预警
     */
    @POST("TJSTC?op=QueryMaterialManagementDosageWarning")
    fun queryMaterialManagementDosageWarning(@Body r: RQueryMaterialWarning): Observable<NetResponse<NetListExt<QueryMaterialWarningE>>>
}
