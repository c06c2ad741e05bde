package com.zenvevel.common.util

import android.content.Context
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.mvp.IView
import com.jess.arms.utils.DataHelper

/**
 * Picks a section (标段) of the organisation. The sections are fetched once through
 * CommonRequestUtils.getSection and kept until clearCache, which start-up and logout call.
 */
object SectionUtil {

    private const val ALL_SECTION = "全部标段"

    /**
     * Sections under the user's node (key true) and under the root (key false).
     */
    private val cache = HashMap<Boolean, List<Node>>()

    fun clearCache() {
        synchronized(cache) { cache.clear() }
    }

    /**
     * Shows the section list and hands the picked name and organ id to onSelect. With showAll the
     * list starts with "全部标段", whose id is the node the sections were queried under (the user's
     * node, or 0 without needPermission).
     */
    fun showDialog(
            context: Context,
            view: IView? = null,
            showAll: Boolean = true,
            needPermission: Boolean = true,
            onSelect: (String, Int) -> Unit
    ) {
        val cached = synchronized(cache) { cache[needPermission] }
        if (cached != null) {
            show(context, cached, showAll, needPermission, onSelect)
            return
        }
        CommonRequestUtils.getSection(context, view, needPermission, { list ->
            synchronized(cache) { cache[needPermission] = list }
            show(context, list, showAll, needPermission, onSelect)
        })
    }

    private fun show(context: Context, list: List<Node>, showAll: Boolean, needPermission: Boolean, onSelect: (String, Int) -> Unit) {
        val names = arrayListOf<String>()
        val ids = arrayListOf<Int>()
        if (showAll) {
            names.add(ALL_SECTION)
            ids.add(if (needPermission) DataHelper.getIntergerSF(context, "permission_node_id") else 0)
        }
        list.forEach {
            names.add(it.organ)
            ids.add(it.organ_id)
        }
        DialogUtil.showSinglePickDialog(context, "请选择标段", names) { name, position ->
            onSelect(name, ids[position])
        }
    }
}
