/*
 * Contract of the two-level picker: the model fetches the build tree for an RPartial request, and
 * the project items for an RPartialChild request.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PartialE
import com.zenvevel.person.request.RPartial
import com.zenvevel.person.request.RPartialChild
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 选择分部分项: the work sites of a section, then the work items of a site.
 */
interface PartialChooseContract {

    interface View : BaseView {
        /**
         * Receives the build-tree entries from queryProjectInfoProjectBuildTree, without the
         * NetListExt wrapper.
         */
        fun updateBuilds(data: List<PartialE>)

        /**
         * Fed by the separate item query, so the item list can change while the build list stays
         * as it is.
         */
        fun updateItems(data: List<PartialChildE>)
    }

    interface Model : IModel {
        fun queryProjectInfoProjectBuildTree(r: RPartial): Observable<NetResponse<NetListExt<PartialE>>>

        fun queryProjectInfoProjectItem(r: RPartialChild): Observable<NetResponse<NetListExt<PartialChildE>>>
    }
}
