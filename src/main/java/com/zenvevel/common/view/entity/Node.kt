package com.zenvevel.common.view.entity

import java.io.Serializable

/**
 * One organisation unit of the organ tree. Serializable, because the person chooser passes it as
 * the "org" extra and the tree entries travel as Serializable extras.
 */
data class Node(
        val organ_id: Int = 0,//组织ID
        val organ: String = "",//组织名称
        val account_counts: Int = 0,//人员数
        var checked_counts: Int = 0,//已选人数，页面临时值
        var checked: Boolean = false//是否选中，页面临时值
) : Serializable
