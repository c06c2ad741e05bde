/*
 * Lists the people of one unit and deletes a person for the staff list screen. Each request goes
 * through the model and RxUtils.load, and only a successful reply reaches the view. A query passes
 * the list, and a delete passes the tapped row position; errors go to the RxErrorHandler.
 */
package com.zenvevel.person.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.mvp.contract.PersonContract
import com.zenvevel.person.request.RPerson
import com.zenvevel.person.request.RPersonDel
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class PersonPresenter @Inject constructor(model: PersonContract.Model, rootView: PersonContract.View) : BasePresenter<PersonContract.Model, PersonContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    /**
     * All the people of the unit and its sub units, as many as its head count says.
     */
    fun queryPerson(organId: Int) {
        // Only organ_node is set in RPerson, with no page or keyword.
        mModel.queryOrganAccount(RPerson(organ_node = organId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<PersonE>>(mErrorHandler) {
                    override fun onNext(data: List<PersonE>) {
                        mRootView.updatePersons(data)
                    }
                })
    }

    fun delPerson(person: PersonE, position: Int) {
        mModel.delAccount(RPersonDel(person.account_id))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        // The position is the one passed in at tap time; PersonActivity removes
                        // that row without reloading first.
                        mRootView.delSuccessful(position)
                    }
                })
    }
}
