/*
 * Supplies the communication detail screen with an activity-scoped Model that declares no calls
 * and adds nothing to BaseModel beyond the contract type.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.safe.mvp.contract.CommunicationDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@ActivityScope
class CommunicationDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), CommunicationDetailContract.Model
