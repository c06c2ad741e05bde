/*
 * Declares the Retrofit endpoints for accounts, organization trees, project sections, service
 * companies and worker credentials. Every call is a POST to the same TJSTC path, and the op query
 * parameter selects the operation. Each method sends its request object as the body and returns an
 * RxJava Observable of NetResponse. List queries wrap their entities in NetListExt, which
 * presenters unwrap with NetListExtFunc, while write and delete calls return NetResponse<Any>.
 * Only tryEncode adds the encryption header with the value rsa.
 */
package com.zenvevel.person

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PartialE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.entity.CardE
import com.zenvevel.person.entity.ServiceCompanyE
import com.zenvevel.person.request.RAddEditCard
import com.zenvevel.person.request.RCard
import com.zenvevel.person.request.RDelCard
import com.zenvevel.person.request.ROrgan
import com.zenvevel.person.request.RPartial
import com.zenvevel.person.request.RPartialChild
import com.zenvevel.person.request.RPerson
import com.zenvevel.person.request.RPersonAddEdit
import com.zenvevel.person.request.RPersonDel
import com.zenvevel.person.request.RServiceCompany
import com.zenvevel.person.request.RTryEncode
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * With the RxJava adapter, each returned Observable is cold, so a request is sent only when it is
 * subscribed. Some request types serve two operations, and only the op picks the action:
 * RPersonAddEdit is used for both uploadAccount and updateAccount, RAddEditCard for both
 * credential upload and update, and RPerson for both queryAccount and queryOrganAccount.
 */
interface PersonApi {
    //账户
    @POST("TJSTC?op=QueryAccount")
    fun queryAccount(@Body r: RPerson): Observable<NetResponse<NetListExt<PersonE>>>

    //组织
    @POST("TJSTC?op=QueryOrganTree")
    fun queryOrganTree(@Body r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>>

    //组织人员树
    @POST("TJSTC?op=QueryOrganAccountCountTree")
    fun queryOrganAccountCountTree(@Body r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>>

    //进场标段树
    @POST("TJSTC?op=QueryProjectInfoProjectBuildTree")
    fun queryProjectInfoProjectBuildTree(@Body r: RPartial): Observable<NetResponse<NetListExt<PartialE>>>

    //标段信息
    @POST("TJSTC?op=QueryProjectInfoProjectItem")
    fun queryProjectInfoProjectItem(@Body r: RPartialChild): Observable<NetResponse<NetListExt<PartialChildE>>>

    //拉取服务公司
    @POST("TJSTC?op=QueryAccountLabour")
    fun queryProjectInfoServiceCompany(@Body r: RServiceCompany): Observable<NetResponse<NetListExt<ServiceCompanyE>>>

    //加密算法
    @Headers("encryption:rsa")
    @POST("TJSTC?op=TryEncode")
    fun tryEncode(@Body r: RTryEncode): Observable<NetResponse<Any>>

    //新增人员
    @POST("TJSTC?op=UploadAccount")
    fun uploadAccount(@Body r: RPersonAddEdit): Observable<NetResponse<Any>>

    //编辑
    @POST("TJSTC?op=UpdateAccount")
    fun updateAccount(@Body r: RPersonAddEdit): Observable<NetResponse<Any>>

    //查询实名认证的人
    @POST("TJSTC?op=QueryOrganAccount")
    fun queryOrganAccount(@Body r: RPerson): Observable<NetResponse<NetListExt<PersonE>>>

    //上传实名认证
    @POST("TJSTC?op=UploadWorkerCredentials")
    fun uploadWorkerCredentials(@Body r: RAddEditCard): Observable<NetResponse<Any>>

    //更新实名认证
    @POST("TJSTC?op=UpdateWorkerCredentials")
    fun updateWorkerCredentials(@Body r: RAddEditCard): Observable<NetResponse<Any>>

    //获取实名认证记录
    @POST("TJSTC?op=QueryWorkerCredentials")
    fun queryWorkerCredentials(@Body r: RCard): Observable<NetResponse<NetListExt<CardE>>>

    //删除实名认证
    @POST("TJSTC?op=DelWorkerCredentials")
    fun delWorkerCredentials(@Body r: RDelCard): Observable<NetResponse<Any>>

    //删除账户
    @POST("TJSTC?op=DelAccount")
    fun delAccount(@Body r: RPersonDel): Observable<NetResponse<Any>>

}
