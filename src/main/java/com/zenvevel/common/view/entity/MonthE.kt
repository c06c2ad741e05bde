package com.zenvevel.common.view.entity

/**
 * One month cell of a year grid; its month comes from its position.
 */
data class MonthE(
        val upload: Boolean = false,//该月已上报
        var selected: Boolean = false//是否选中，页面临时值
)
