/*
 * Model of the search screen. It adds no calls and keeps only the repository access that BaseModel
 * holds, once per activity scope.
 */
package com.zenvevel.dynamic.mvp.model

import com.zenvevel.dynamic.mvp.contract.SearchContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@ActivityScope
class SearchModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SearchContract.Model
