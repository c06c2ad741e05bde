/*
 * Fragment-scoped model for the beam list screen. It loads the beam fields visible to the stored
 * permission_node_id, and loads pages of grouped daily progress filtered by field and search text.
 * It builds each request body itself and returns BeamApi's Observable unchanged, so the presenter
 * chooses threads and handles failures.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.entity.QueryWisdomBeamDailyProgressInfoGroupBody
import com.zenvevel.beam.mvp.contract.BeamContract
import com.zenvevel.beam.request.RBeam
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class BeamModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BeamContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application
    // Sends the same RBeam body as BeamDayReportModel, read from preferences at call time.
    override fun queryWisdomBeamBeamField(): Observable<NetResponse<NetListExt<BeamField>>> {
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)!!.queryWisdomBeamBeamField(
            RBeam(
                DataHelper.getIntergerSF(
                    mApplication,
                    "permission_node_id"
                )
            )
        )
    }

    // Maps the contract's parameters onto the grouped-info body by name. Example: page 2, field 5
    // and a null searchKey send query_content "" with beam_field_id 5 and page 2. A key "B12" is
    // sent as typed, with no trimming.
    override fun queryBeamDailyProgressInfo(
        page: Int,
        beam_field_id: Int,
        searchKey: String?
    ): Observable<NetResponse<NetListExt<BeamDailyProgressInfo>>> {
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)!!
            .queryWisdomBeamDailyProgressInfoGroup(
                QueryWisdomBeamDailyProgressInfoGroupBody(
                    beam_field_id = beam_field_id,
                    query_content = searchKey ?: "",
                    page = page
                )
            )
    }

    // Only defers to BaseModel; nothing of this model's own is released here.
    override fun onDestroy() {
        super.onDestroy()
    }
}
