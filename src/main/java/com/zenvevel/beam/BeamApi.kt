/*
 * Declares the beam-yard web endpoints as a Retrofit service: each method POSTs to the same
 * relative path, TJSTC, and the op query parameter names the server operation. Each argument is
 * sent as the request body. Each result arrives wrapped in NetResponse: query operations carry a
 * NetListExt of entity rows, and write operations are typed as Any. The return type is an RxJava
 * Observable, so callers choose threads and handle errors when they subscribe. Monthly plans and
 * daily progress follow the same cycle: query the list or summary, then send an UploadBeam body to
 * either the update or the upload operation.
 */
package com.zenvevel.beam

import com.zenvevel.beam.entity.BeamBeamFieldSummary
import com.zenvevel.beam.entity.BeamDailyProgress
import com.zenvevel.beam.entity.BeamDailyProgressBody
import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.beam.entity.BeamDailyProgressInfoBody
import com.zenvevel.beam.entity.BeamDailyProgressMonthSummary
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.entity.BeamMonthlyPlan
import com.zenvevel.beam.entity.BeamMonthlyPlanBody
import com.zenvevel.beam.entity.ProjectInfoBridgeComponentGroupE
import com.zenvevel.beam.entity.ProjectInfoBridgeUnitE
import com.zenvevel.beam.entity.QueryProjectInfoBridgeComponentGroupBody
import com.zenvevel.beam.entity.QueryProjectInfoBridgeUnitBody
import com.zenvevel.beam.entity.QueryWisdomBeamDailyProgressInfoGroupBody
import com.zenvevel.beam.entity.QueryWisdomBeamDailyProgressMonthSummaryBody
import com.zenvevel.beam.entity.QueryWisdomBeamMonthlyPlanSummaryBody
import com.zenvevel.beam.entity.UploadBeamDailyProgressBody
import com.zenvevel.beam.entity.UploadBeamMonthPlanBody
import com.zenvevel.beam.entity.WisdomBeamMonthlyPlanSummary
import com.zenvevel.beam.request.RBeam
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from this interface, and the annotations alone define each
 * call. Because every method shares one path, changing an op string changes which server operation
 * runs without changing any Kotlin signature. Each update and upload pair takes the same body
 * type, so only the method chosen decides between modifying a record and adding one. The two
 * queryWisdomBeamDailyProgressInfo overloads post to one op, and Kotlin picks between them by
 * argument type. The group query takes the same body type as the second overload but uses its own
 * op. queryWisdomBeamBeamFieldSummary accepts Any, so whatever object is passed becomes the body.
 */
interface BeamApi {


    /**
     * 查询数据梁场字典
     */
    @POST("TJSTC?op=QueryWisdomBeamBeamField")
    fun queryWisdomBeamBeamField(@Body r: RBeam): Observable<NetResponse<NetListExt<BeamField>>>

    /**
     * 查询月度计划
     */
    @POST("TJSTC?op=QueryWisdomBeamMonthlyPlan")
    fun queryWisdomBeamMonthlyPlan(@Body body: BeamMonthlyPlanBody): Observable<NetResponse<NetListExt<BeamMonthlyPlan>>>


    /**
     * 修改月度计划
     */
    @POST("TJSTC?op=UpdateWisdomBeamMonthlyPlan")
    fun updateWisdomBeamMonthlyPlan(@Body body: UploadBeamMonthPlanBody): Observable<NetResponse<Any>>


    /**
     * 新增月度计划
     */
    @POST("TJSTC?op=UploadWisdomBeamMonthlyPlan")
    fun uploadWisdomBeamMonthlyPlan(@Body body: UploadBeamMonthPlanBody): Observable<NetResponse<Any>>


    /**
     * 获取月度计划摘要
     */
    @POST("TJSTC?op=QueryWisdomBeamMonthlyPlanSummary")
    fun queryWisdomBeamMonthlyPlanSummary(@Body body: QueryWisdomBeamMonthlyPlanSummaryBody): Observable<NetResponse<NetListExt<WisdomBeamMonthlyPlanSummary>>>


    /**
     * 查询编号摘要
     */
    @POST("TJSTC?op=QueryWisdomBeamBeamFieldSummary")
    fun queryWisdomBeamBeamFieldSummary(@Body r: Any): Observable<NetResponse<NetListExt<BeamBeamFieldSummary>>>

    /**
     * 查询日进度
     */
    @POST("TJSTC?op=QueryWisdomBeamDailyProgress")
    fun queryWisdomBeamDailyProgress(@Body body: BeamDailyProgressBody): Observable<NetResponse<NetListExt<BeamDailyProgress>>>

    /**
     * 查询日进度
     */
    @POST("TJSTC?op=QueryWisdomBeamDailyProgressInfo")
    fun queryWisdomBeamDailyProgressInfo(@Body body: BeamDailyProgressInfoBody): Observable<NetResponse<NetListExt<BeamDailyProgressInfo>>>


    /**
     * 查询日进度
     */
    @POST("TJSTC?op=QueryWisdomBeamDailyProgressInfo")
    fun queryWisdomBeamDailyProgressInfo(@Body body: QueryWisdomBeamDailyProgressInfoGroupBody): Observable<NetResponse<NetListExt<BeamDailyProgressInfo>>>

    /**
     * 查询日进度分组
     */
    @POST("TJSTC?op=QueryWisdomBeamDailyProgressInfoGroup")
    fun queryWisdomBeamDailyProgressInfoGroup(@Body body: QueryWisdomBeamDailyProgressInfoGroupBody): Observable<NetResponse<NetListExt<BeamDailyProgressInfo>>>


    /**
     * 修改日进度
     */
    @POST("TJSTC?op=UpdateWisdomBeamDailyProgress")
    fun updateWisdomBeamDailyProgress(@Body body: UploadBeamDailyProgressBody): Observable<NetResponse<Any>>

    /**
     * 上传日进度
     */
    @POST("TJSTC?op=UploadWisdomBeamDailyProgress")
    fun uploadWisdomBeamDailyProgress(@Body body: UploadBeamDailyProgressBody): Observable<NetResponse<Any>>

    /**
     * 查询日进度月摘要
     */
    @POST("TJSTC?op=QueryWisdomBeamDailyProgressMonthSummary")
    fun queryWisdomBeamDailyProgressMonthSummary(@Body body: QueryWisdomBeamDailyProgressMonthSummaryBody): Observable<NetResponse<NetListExt<BeamDailyProgressMonthSummary>>>


    /**
     * 查询桥梁单元分类并分页
     */
    @POST("TJSTC?op=QueryProjectInfoBridgeUnit")
    fun queryProjectInfoBridgeUnit(@Body body: QueryProjectInfoBridgeUnitBody): Observable<NetResponse<NetListExt<ProjectInfoBridgeUnitE>>>


    /**
     * 查询桥梁构件分组并分页
     */
    @POST("TJSTC?op=QueryProjectInfoBridgeComponentGroup")
    fun queryProjectInfoBridgeComponentGroup(@Body body: QueryProjectInfoBridgeComponentGroupBody): Observable<NetResponse<NetListExt<ProjectInfoBridgeComponentGroupE>>>


}
