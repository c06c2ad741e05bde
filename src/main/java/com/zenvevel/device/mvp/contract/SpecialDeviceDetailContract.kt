package com.zenvevel.device.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.entity.*
import com.zenvevel.device.request.*
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** A special device as it was handed over; no calls. */
interface SpecialDeviceDetailContract {
    interface View : BaseView

    interface Model : IModel
}
