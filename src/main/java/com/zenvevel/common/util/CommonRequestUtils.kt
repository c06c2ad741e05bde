package com.zenvevel.common.util

import android.content.Context

import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.base.NetResponseFunc
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.request.ROrgan
import com.zenvevel.common.view.request.RQueryMsg
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.IView
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.RxLifecycleUtils

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import me.jessyan.rxerrorhandler.core.RxErrorHandler

class CommonRequestUtils {
    companion object {
        fun getCommonApi() = CommonApi::class.java

        fun getRepositoryManager(context: Context): IRepositoryManager = ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()

        fun getRxErrorHandler(context: Context): RxErrorHandler = ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()

        fun getSection(context: Context, view: IView? = null, needPermission: Boolean = true, onNext: (List<Node>) -> Unit, onError: (() -> Unit)? = null) {
            val param = ROrgan(
                    node_id = if (needPermission) DataHelper.getIntergerSF(context, "permission_node_id") else 0,
                    organ_type = 40
            )
            val call = getRepositoryManager(context).obtainRetrofitService(getCommonApi()).queryOrgan(param)
                    .compose(RxUtils.io_main())

            (view?.let {
                call.doOnSubscribe(object : Consumer<Disposable> {
                    @Throws(Exception::class)
                    override fun accept(disposable: Disposable) {
                        it.showLoading()
                    }
                }).doFinally(object : Action {
                    @Throws(Exception::class)
                    override fun run() {
                        it.hideLoading()
                    }
                })
                        .compose(RxLifecycleUtils.bindToLifecycle(it))
            } ?: call).map(NetResponseFunc<NetListExt<Node>>())
                    .map(NetListExtFunc<Node>())
                    .subscribe(object : NetErrorObserver<List<Node>>(context, getRxErrorHandler(context)) {
                        override fun onNext(t: List<Node>) = onNext.invoke(t)
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            onError?.invoke()
                        }
                    })
        }

        fun getNewMsg(context: Context,
                      view: IView? = null,
                      onNext: (Boolean, Int) -> Unit) {
            val param = RQueryMsg(DataHelper.getIntergerSF(context, "accountId"), "", "", 0, 1, -1, 0)

            val call = getRepositoryManager(context).obtainRetrofitService(getCommonApi()).queryMessageMsg(param)
                    .compose(RxUtils.io_main())

            (view?.let {
                call.doOnSubscribe(object : Consumer<Disposable> {
                    @Throws(Exception::class)
                    override fun accept(disposable: Disposable) {
                        it.showLoading()
                    }
                }).doFinally(object : Action {
                    @Throws(Exception::class)
                    override fun run() {
                        it.hideLoading()
                    }
                })
                        .compose(RxLifecycleUtils.bindToLifecycle(it))
            } ?: call).map(NetResponseFunc<NetListExt<MsgE>>())
                    .subscribe(object : NetErrorObserver<NetListExt<MsgE>>(context, getRxErrorHandler(context)) {
                        override fun onNext(t: NetListExt<MsgE>) = onNext.invoke(t.total_count > 0, t.total_count)
                    })
        }
    }
}
