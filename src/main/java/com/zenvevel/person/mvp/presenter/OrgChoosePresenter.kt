/*
 * Loads the organization tree for a chooser screen and prepares it for display. getOrg fills in a
 * missing root node, fetches the tree, unwraps the list and passes it to setLevel. setLevel walks
 * the tree depth-first and gives each node its level. When defaultOpen is set, it also expands
 * every node and flattens the tree into one list. findChecked is separate: it marks the nodes
 * whose organ_id appears in a selection passed in by the caller, and it uses up that list as it
 * goes.
 */
package com.zenvevel.person.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.person.mvp.contract.OrgChooseContract
import com.zenvevel.person.request.ROrgan
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class OrgChoosePresenter @Inject constructor(model: OrgChooseContract.Model, rootView: OrgChooseContract.View) : BasePresenter<OrgChooseContract.Model, OrgChooseContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun getOrg(r: ROrgan, needPrent: Boolean = false, defaultOpen: Boolean = false) {
        // An organ_node of 0 means no root was given, so the stored "permission_node_id" is used
        // in its place. A stored -1 is turned back into 0. This changes the caller's request
        // object.
        if (r.organ_node == 0) {
            r.organ_node = DataHelper.getIntergerSF(mApplication, "permission_node_id").let {
                if (it == -1) 0 else it
            }
        }
        mModel.queryOrganTree(r)
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .map { this.setLevel(data = it, level = 0, needPrent = needPrent, defaultOpen = defaultOpen) }
                .subscribe(object : ErrorHandleSubscriber<List<OrgEntity>>(mErrorHandler) {
                    override fun onNext(data: List<OrgEntity>) {
                        mRootView.updateOrg(data)
                    }
                })
    }

    /**
     * With defaultOpen, the result is a new pre-order list in which each parent comes before its
     * children. For example, root A with children B (which has child D) and C gives [A, B, D, C]
     * with levels 0, 1, 2, 1. Without defaultOpen, the original top-level list is returned, with
     * levels set in place on all nodes.
     */
    private fun setLevel(data: List<OrgEntity>, level: Int, needPrent: Boolean, parentNode: Node? = null, defaultOpen: Boolean = false): List<OrgEntity> {
        var data2 = arrayListOf<OrgEntity>()
        setLevel2(data, level, needPrent, parentNode, defaultOpen = defaultOpen, data2 = data2)
        return if (defaultOpen) data2 else data
    }

    private fun setLevel2(data: List<OrgEntity>, level: Int, needPrent: Boolean, parentNode: Node? = null, defaultOpen: Boolean = false, data2: MutableList<OrgEntity>? = null) {
        data.forEach { item ->
            item.level = level
            if (defaultOpen) {
                item.expand = true
                data2?.add(item)
            }
            // A node with no leaves ends its branch, and the children of any other node get level
            // + 1.
            if (item.leaves.isNullOrEmpty()) return@forEach
            else setLevel2(item.leaves!!, level + 1, needPrent, item.node, defaultOpen = defaultOpen, data2 = data2)
        }
    }

    /**
     * The checked list is changed in place: each match is removed, so the caller is left with the
     * entries that matched no node. Once the list is empty, the walk at that depth stops. If two
     * nodes share an organ_id, one selection entry marks only the first of them.
     */
    fun findChecked(data: List<OrgEntity>, checked: ArrayList<OrgEntity>) {
        data.forEach { entity ->
            if (checked.isEmpty()) return
            for (chechedEntity in checked) {
                if (entity.node.organ_id == chechedEntity.node.organ_id) {
                    entity.node.checked = true
                    // The break right after remove stops the for loop from iterating the changed
                    // list any further.
                    checked.remove(chechedEntity)
                    break
                }
            }
            if (entity.leaves.isNullOrEmpty()) return@forEach
            findChecked(entity.leaves!!, checked)
        }
    }

}
