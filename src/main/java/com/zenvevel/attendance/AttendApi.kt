/*
 * Declares the Retrofit calls for monthly attendance, punch records and punch settings, and for
 * listing, adding, editing and approving worker leave. Every call POSTs its request object as the
 * JSON body to the same path, and the op query value picks the server operation. Each call returns
 * an RxJava Observable of a NetResponse; list queries wrap their rows in NetListExt.
 */
package com.zenvevel.attendance

import com.zenvevel.attendance.entity.AttendE
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.entity.PunchE
import com.zenvevel.attendance.entity.PunchSetE
import com.zenvevel.attendance.request.RAttend
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.attendance.request.RLeaveAdd
import com.zenvevel.attendance.request.RLeaveApproval
import com.zenvevel.attendance.request.RPunch
import com.zenvevel.attendance.request.RPunchAdd
import com.zenvevel.attendance.request.RPunchSet
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface AttendApi {
     /**
      * Each AttendE row holds one account's details plus its punch records in date_list.
      */
     @POST("TJSTC?op=QueryAccountMonthAttend")
     fun queryAccountMonthAttend(@Body r: RAttend): Observable<NetResponse<NetListExt<AttendE>>>

     @POST("TJSTC?op=QueryWorkerAttend")
     fun queryWorkerAttend(@Body r: RPunch): Observable<NetResponse<NetListExt<PunchE>>>

     /**
      * The reply payload is typed Any, so only the NetResponse wrapper is useful to callers.
      */
     @POST("TJSTC?op=UploadWorkerAppAttend")
     fun uploadWorkerAppAttend(@Body r: RPunchAdd): Observable<NetResponse<Any>>

     @POST("TJSTC?op=QueryWorkerAppAttendConfig")
     fun queryWorkerAppAttendConfig(@Body r: RPunchSet): Observable<NetResponse<NetListExt<PunchSetE>>>

     @POST("TJSTC?op=QueryWorkerLeave")
     fun queryWorkerLeave(@Body r: RLeave): Observable<NetResponse<NetListExt<LeaveE>>>

     @POST("TJSTC?op=UploadWorkerLeave")
     fun uploadWorkerLeave(@Body r: RLeaveAdd): Observable<NetResponse<Any>>

     /**
      * Shares the RLeaveAdd body with uploadWorkerLeave; only the op value differs.
      */
     @POST("TJSTC?op=UpdateWorkerLeave")
     fun updateWorkerLeave(@Body r: RLeaveAdd): Observable<NetResponse<Any>>

     @POST("TJSTC?op=ExamWorkerLeave")
     fun approvalLeave(@Body r:RLeaveApproval): Observable<NetResponse<Any>>

}
