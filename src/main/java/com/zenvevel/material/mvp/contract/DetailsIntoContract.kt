package com.zenvevel.material.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** 进场详情: shows the record it is given; no calls of its own. */
interface DetailsIntoContract {
    interface View : BaseView

    interface Model : IModel
}
