/*
 * Declares the app's Retrofit calls. Most of them POST a body to the same TJSTC path, and the op
 * query value picks the server operation. Replies come as Observables of NetResponse, and list
 * results are wrapped in NetListExt. The version check and the file download take a full URL from
 * the caller. Permission lookups can go through queryAuthority, and RxCache can then keep that
 * result for one day via queryAuthorityByCache.
 */
package com.zenvevel.common.base

import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.entity.OperatePermissionResponse
import com.zenvevel.common.view.entity.PermissionNode
import com.zenvevel.common.view.entity.VersionE
import com.zenvevel.common.view.request.RLogin
import com.zenvevel.common.view.request.ROperatePermission
import com.zenvevel.common.view.request.ROrgan
import com.zenvevel.common.view.request.RPassword
import com.zenvevel.common.view.request.RPic
import com.zenvevel.common.view.request.RPush
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.common.view.request.RVersion

import io.reactivex.Flowable
import io.reactivex.Observable
import io.rx_cache2.EvictProvider
import io.rx_cache2.LifeCache

import java.util.concurrent.TimeUnit

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CommonApi {

    /**
     * Login sends RLogin and reads the account data as a NetListExt of LoginE.
     */
    @POST("TJSTC?op=Login")
    fun login(@Body r: RLogin): Observable<NetResponse<NetListExt<LoginE>>>

    //按组织获取对应授权列表
    @POST("TJSTC?op=QueryAccountToOrgan")
    fun queryAccountToOrgan(@Body r: Any?): Observable<NetResponse<NetListExt<PermissionNode>>>

    //获取组织树
    @POST("TJSTC?op=QueryOrgan")
    fun queryOrgan(@Body r: ROrgan): Observable<NetResponse<NetListExt<Node>>>

    /**
     * Sends the RPic body to UpdatePic; the reply has no typed payload.
     */
    @POST("TJSTC?op=UpdatePic")
    fun updatePic(@Body r: RPic): Observable<NetResponse<Any>>

    //修改密码: only the account's password changes
    @POST("TJSTC?op=UpdateAccount")
    fun updatePassword(@Body r: RPassword): Observable<NetResponse<Any>>

    /**
     * Logout takes any body, null included, and the reply carries no typed data.
     */
    @POST("TJSTC?op=Logout")
    fun logout(@Body r: Any?): Observable<NetResponse<Any>>

    /**
     * Posts an RPush body to the message-push operation; the reply has no typed data.
     */
    @POST("TJSTC?op=UMengMessageMsgTest")
    fun MsgPush(@Body r: RPush): Observable<NetResponse<Any>>

    //获取消息列表
    @POST("TJSTC?op=QueryMessageMsg")
    fun queryMessageMsg(@Body r: RQueryMsg): Observable<NetResponse<NetListExt<MsgE>>>

    //检查App版本
    @POST()
    fun queryVersion(@Url url: String, @Body r: RVersion): Observable<NetResponse<NetListExt<VersionE>>>

    @GET()
    @Streaming
    fun downFile(@Url fileUrl: String): Flowable<ResponseBody>

    /**
     * 获取操作权限
     */
    @POST("TJSTC?op=QueryPrivateAction")
    fun queryAuthority(@Body r: ROperatePermission): Observable<OperatePermissionResponse>

    /**
     * Has no HTTP annotation. It is an RxCache provider that caches the permission reply from the
     * Observable it is given for one day, and the EvictProvider tells it whether to drop that
     * cached value first.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    fun queryAuthorityByCache(data: Observable<OperatePermissionResponse>, evictProvider: EvictProvider): Observable<OperatePermissionResponse>

    /**
     * Each MultipartBody.Part is one file in a single request, and the server answers with one
     * FileE per stored file.
     */
    @Multipart
    @POST("TJSTC?op=UploadFile")
    fun uploadFiles(@Part files: List<MultipartBody.Part>): Observable<NetResponse<NetListExt<FileE>>>
}
