/*
 * Retrofit service for the quality module. Every method POSTs its @Body argument to the same TJSTC
 * path, and only the op query value tells the server which operation to run. Query methods emit a
 * NetResponse wrapping a NetListExt of entities. Update, upload, deny and approval methods type
 * their payload as Any. Results come back as RxJava Observables, so callers choose the threads and
 * when to subscribe, and with Retrofit's RxJava adapter the request is made on subscription.
 */
package com.zenvevel.quality

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.DailyInspectionE
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.entity.InspectionLocateE
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.entity.RectificationDetailE
import com.zenvevel.quality.entity.RectificationE
import com.zenvevel.quality.entity.RectificationLocateE
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.request.RApprovalProcess
import com.zenvevel.quality.request.RInspection
import com.zenvevel.quality.request.RInspectionAdd
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RProcess
import com.zenvevel.quality.request.RProcessAdd
import com.zenvevel.quality.request.RProcessDetail
import com.zenvevel.quality.request.RQuality
import com.zenvevel.quality.request.RQualityDailyInspection
import com.zenvevel.quality.request.RQualityInspection
import com.zenvevel.quality.request.RQualityInspectionAdd
import com.zenvevel.quality.request.RQueryLocate
import com.zenvevel.quality.request.RRectification
import com.zenvevel.quality.request.RRectificationAdd
import com.zenvevel.quality.request.RRectificationDetailList
import com.zenvevel.quality.request.RRectificationReject
import com.zenvevel.quality.request.RRectificationReply

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Two names appear twice with the same op each, queryQualityDailyInspection and
 * uploadQualityDailyInspection. Kotlin picks the overload from the request type passed, and that
 * choice also fixes the entity type parsed from the reply.
 */
interface QualityApi {
    /*巡检统计*/
    @POST("TJSTC?op=QueryQualityQualityTechConfess")
    fun queryQualityQualityTechConfess(@Body r: RQuality.RTechnical): Observable<NetResponse<NetListExt<TechnicalE>>>
    @POST("TJSTC?op=UpdateQualityQualityTechConfess")
    fun updateQualityQualityTechConfess(@Body r: RQuality.RAddTechnical): Observable<NetResponse<Any>>
    /**
     * Takes the same RAddTechnical body as the update call above and differs only in its op
     * string, so swapping the two methods sends the same data to a different server operation.
     */
    @POST("TJSTC?op=UploadQualityQualityTechConfess")
    fun uploadQualityQualityTechConfess(@Body r: RQuality.RAddTechnical): Observable<NetResponse<Any>>

    /*整改任务*/
    @POST("TJSTC?op=QueryQualityRectify")
    fun queryQualityRectify(@Body r: RRectification): Observable<NetResponse<NetListExt<RectificationE>>>
    @POST("TJSTC?op=UpdateQualityRectify")
    fun updateQualityRectify(@Body r: RRectificationAdd): Observable<NetResponse<Any>>
    /**
     * Same body type as updateQualityRectify; only the op separates upload from update.
     */
    @POST("TJSTC?op=UploadQualityRectify")
    fun uploadQualityRectify(@Body r: RRectificationAdd): Observable<NetResponse<Any>>
    /**
     * Shares RQueryLocate with queryQualityDailyInspectionPosition below but parses the reply as
     * RectificationLocateE.
     */
    @POST("TJSTC?op=QueryQualityRectifyPosition")
    fun queryQualityRectifyPosition(@Body r: RQueryLocate): Observable<NetResponse<NetListExt<RectificationLocateE>>>

    /*巡检任务*/
    @POST("TJSTC?op=QueryOrgan")
    fun queryOrgan(@Body r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
    @POST("TJSTC?op=QueryQualityDailyInspection")
    fun queryQualityDailyInspection(@Body r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>>
    /**
     * Unlike the other update/upload pairs, daily inspection uses different body types for the two
     * calls: RQualityDailyInspection here and RInspectionAdd below.
     */
    @POST("TJSTC?op=UpdateQualityDailyInspection")
    fun updateQualityDailyInspection(@Body r: RQualityDailyInspection): Observable<NetResponse<Any>>
    @POST("TJSTC?op=UploadQualityDailyInspection")
    fun uploadQualityDailyInspection(@Body r: RInspectionAdd): Observable<NetResponse<Any>>
    @POST("TJSTC?op=QueryQualityDailyInspectionPosition")
    fun queryQualityDailyInspectionPosition(@Body r: RQueryLocate): Observable<NetResponse<NetListExt<InspectionLocateE>>>

    /*工序报验*/
    @POST("TJSTC?op=QueryQualityProcessInspectionInfo")
    fun queryQualityProcessInspectionInfo(@Body r: RProcessDetail): Observable<NetResponse<NetListExt<ProcessE>>>

    /*整改详情*/
    @POST("TJSTC?op=QueryQualityRectifyReply")
    fun queryQualityRectifyReply(@Body r: RRectificationDetailList): Observable<NetResponse<NetListExt<RectificationDetailE>>>
    //问题回复
    @POST("TJSTC?op=UploadQualityRectifyReply")
    fun uploadQualityRectifyReply(@Body r: RRectificationReply): Observable<NetResponse<Any>>
    //复查回复
    @POST("TJSTC?op=DenyQualityRectifyReply")
    fun denyQualityRectifyReply(@Body r: RRectificationReject): Observable<NetResponse<Any>>
    /**
     * Sits under the rectification-detail heading but calls the process-inspection approval op,
     * and its reply payload is typed Any.
     */
    @POST("TJSTC?op=ApprovalQualityProcessInspection")
    fun approvalQualityProcessInspection(@Body r: RApprovalProcess): Observable<NetResponse<Any>>

    /*质量日常巡检*/
    @POST("TJSTC?op=QueryQualityDailyInspection")
    fun queryQualityDailyInspection(@Body r: RQualityInspection): Observable<NetResponse<NetListExt<DailyQualityInspectionE>>>
    /**
     * Overloads the earlier uploadQualityDailyInspection with the same op: passing
     * RQualityInspectionAdd selects this one and RInspectionAdd selects the other. The query just
     * above works the same way, returning DailyQualityInspectionE for RQualityInspection and
     * DailyInspectionE for RInspection.
     */
    @POST("TJSTC?op=UploadQualityDailyInspection")
    fun uploadQualityDailyInspection(@Body r: RQualityInspectionAdd): Observable<NetResponse<Any>>

    /*工序报验*/
    @POST("TJSTC?op=QueryQualityProcessInspection")
    fun queryQualityProcessInspection(@Body r: RProcess): Observable<NetResponse<NetListExt<ProcessE>>>
    @POST("TJSTC?op=UpdateQualityProcessInspection")
    fun updateQualityProcessInspection(@Body r: RProcessAdd): Observable<NetResponse<Any>>
    /**
     * Same RProcessAdd body as the update call; the op alone decides which server action runs.
     */
    @POST("TJSTC?op=UploadQualityProcessInspection")
    fun uploadQualityProcessInspection(@Body r: RProcessAdd): Observable<NetResponse<Any>>
}
