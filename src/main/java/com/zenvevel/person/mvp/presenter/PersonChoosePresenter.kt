package com.zenvevel.person.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.mvp.contract.PersonChooseContract
import com.zenvevel.person.request.ROrgan
import com.zenvevel.person.request.RPerson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class PersonChoosePresenter @Inject constructor(model: PersonChooseContract.Model, rootView: PersonChooseContract.View) : BasePresenter<PersonChooseContract.Model, PersonChooseContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    /**
     * The unit tree from r.organ_node with the head count of each unit; a stored -1 (no unit) is
     * sent as 0, the whole tree. Each unit gets its level in the tree for the indent.
     */
    fun getOrg(r: ROrgan) {
        if (r.organ_node == -1) r.organ_node = 0
        mModel.queryOrganAccountCountTree(r)
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .map { setLevel(it, 0); it }
                .subscribe(object : ErrorHandleSubscriber<List<OrgEntity>>(mErrorHandler) {
                    override fun onNext(data: List<OrgEntity>) {
                        mRootView.updateOrg(data)
                    }
                })
    }

    private fun setLevel(data: List<OrgEntity>, level: Int) {
        data.forEach {
            it.level = level
            it.leaves?.let { leaves -> setLevel(leaves, level + 1) }
        }
    }

    /**
     * One page of the people of organNode's units whose records hold the keyword.
     */
    fun queryPerson(page: Int, keyword: String?, organNode: Int) {
        mModel.queryOrganAccount(RPerson(organ_node = if (organNode == -1) 0 else organNode, keyword = keyword, page = page))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<PersonE>>(mErrorHandler) {
                    override fun onNext(data: NetListExt<PersonE>) {
                        mRootView.updatePersons(data)
                    }
                })
    }

    /**
     * Writes count as the checked count of the unit orgId, wherever it is in the tree. Returns
     * whether the unit was found.
     */
    fun updateCheckedCount(data: List<OrgEntity>, orgId: Int, count: Int): Boolean {
        var found = false
        data.forEach {
            if (it.node.organ_id == orgId) {
                it.node.checked_counts = count
                found = true
            }
            if (!it.leaves.isNullOrEmpty() && updateCheckedCount(it.leaves!!, orgId, count)) found = true
        }
        return found
    }
}
