package com.zenvevel.material.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.MaterialApi
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.DetailsIntoContract
import com.zenvevel.material.request.*
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

/** Forwards each call to MaterialApi; the subscriber decides threading and errors. */
@ActivityScope
class DetailsIntoModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DetailsIntoContract.Model {
}
