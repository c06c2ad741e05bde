/*
 * Declares View and Model types for the home screen; they add no members to BaseView and IModel.
 */
package com.zenvevel.device.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.entity.*
import com.zenvevel.device.request.*
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** 设备管理 home: the common, special and summary tabs. */
interface HomeContract {
    interface View : BaseView

    interface Model : IModel
}
