/*
 * Model for the pre-education detail screen that declares no requests of its own and only passes
 * the repository manager up to BaseModel.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.safe.mvp.contract.PreEducationDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@ActivityScope
class PreEducationDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PreEducationDetailContract.Model
