/*
 * Declares the Retrofit service for the log feature's network calls. Every method posts a request
 * body to the same TJSTC path, and only the op query value selects the server operation. Query
 * calls return an RxJava Observable of NetResponse wrapping a NetListExt of entities. Upload and
 * update calls return NetResponse<Any>, so callers get no typed entity back.
 */
package com.zenvevel.log

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.entity.Organ
import com.zenvevel.log.entity.ProgressRateRateDailyProgress
import com.zenvevel.log.entity.ProgressRateRateDailyProgressMonthSummary
import com.zenvevel.log.entity.ProgressRateRateMonthPlan
import com.zenvevel.log.entity.ProgressRateRateMonthPlanSummary
import com.zenvevel.log.entity.QueryOrganBody
import com.zenvevel.log.entity.QueryProgressRateRateDailyProgressBody
import com.zenvevel.log.entity.QueryProgressRateRateDailyProgressMonthSummaryBody
import com.zenvevel.log.entity.QueryProgressRateRateMonthPlanBody
import com.zenvevel.log.entity.QueryProgressRateRateMonthPlanSummary
import com.zenvevel.log.entity.UploadProgressRateRateDailyProgressBody
import com.zenvevel.log.entity.UploadProgressRateRateMonthPlan

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface LogApi {

    /**
     * Takes a query body and returns the daily progress entries as a list inside the response
     * envelope.
     */
    @POST("TJSTC?op=QueryProgressRateRateDailyProgress")
    fun queryProgressRateRateDailyProgress(@Body body: QueryProgressRateRateDailyProgressBody): Observable<NetResponse<NetListExt<ProgressRateRateDailyProgress>>>

    @POST("TJSTC?op=QueryProgressRateRateMonthPlan")
    fun queryProgressRateRateMonthPlan(@Body body: QueryProgressRateRateMonthPlanBody): Observable<NetResponse<NetListExt<ProgressRateRateMonthPlan>>>

    @POST("TJSTC?op=QueryProgressRateRateDailyProgressMonthSummary")
    fun queryProgressRateRateDailyProgressMonthSummary(@Body body: QueryProgressRateRateDailyProgressMonthSummaryBody): Observable<NetResponse<NetListExt<ProgressRateRateDailyProgressMonthSummary>>>

    @POST("TJSTC?op=QueryProgressRateRateMonthPlanSummary")
    fun queryProgressRateRateMonthPlanSummary(@Body body: QueryProgressRateRateMonthPlanSummary): Observable<NetResponse<NetListExt<ProgressRateRateMonthPlanSummary>>>

    /**
     * Fetches organ records, each one mapped to the Organ data class.
     */
    @POST("TJSTC?op=QueryOrgan")
    fun queryOrgan(@Body body: QueryOrganBody): Observable<NetResponse<NetListExt<Organ>>>

    @POST("TJSTC?op=UploadProgressRateRateDailyProgress")
    fun uploadProgressRateRateDailyProgress(@Body body: UploadProgressRateRateDailyProgressBody): Observable<NetResponse<Any>>

    @POST("TJSTC?op=UploadProgressRateRateMonthPlan")
    fun uploadProgressRateRateMonthPlan(@Body body: UploadProgressRateRateMonthPlan): Observable<NetResponse<Any>>

    /**
     * Takes the same body type as the upload call, and only the op value differs, so one body
     * object can go to either operation.
     */
    @POST("TJSTC?op=UpdateProgressRateRateDailyProgress")
    fun updateProgressRateRateDailyProgress(@Body body: UploadProgressRateRateDailyProgressBody): Observable<NetResponse<Any>>

    /**
     * The month plan update likewise reuses the upload body type and differs from the upload only
     * in op.
     */
    @POST("TJSTC?op=UpdateProgressRateRateMonthPlan")
    fun updateProgressRateRateMonthPlan(@Body body: UploadProgressRateRateMonthPlan): Observable<NetResponse<Any>>

}
