package com.zenvevel.common.view.entity

import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * One unit of the organisation tree as the server sends it ({"node": ..., "leaves": [...]}).
 * A unit with sub units is a parent row (item type 0) that expands into them; a unit without is a
 * child row (item type 1). Serializable, because the chosen units go back as an ArrayList extra.
 */
data class OrgEntity(
        val node: Node = Node(),//组织
        val leaves: List<OrgEntity>? = null,//下级组织
        var level: Int = 0,//树中的层级，页面临时值
        var expand: Boolean = false//是否展开，页面临时值
) : MultiItemEntity, IExpandable<OrgEntity>, Serializable {

    override fun getItemType(): Int = if (leaves.isNullOrEmpty()) 1 else 0

    override fun isExpanded(): Boolean = expand

    override fun setExpanded(expanded: Boolean) {
        expand = expanded
    }

    override fun getSubItems(): List<OrgEntity>? = leaves
}
