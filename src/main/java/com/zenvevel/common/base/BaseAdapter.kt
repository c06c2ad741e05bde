package com.zenvevel.common.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The app's list adapter; a search screen hands it the keyword that its rows may mark.
 */
abstract class BaseAdapter<T>(layoutId: Int, data: List<T>? = null) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutId, data) {

    protected var mKeyword: String? = null

    fun setKeyword(keyword: String?) {
        mKeyword = keyword
    }
}
