/*
 * Gives the assessment detail screen an injectable, activity-scoped Model with no calls of its
 * own; it only inherits BaseModel's repository manager.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.safe.mvp.contract.AssessmentDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@ActivityScope
class AssessmentDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AssessmentDetailContract.Model
