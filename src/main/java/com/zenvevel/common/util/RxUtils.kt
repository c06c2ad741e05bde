package com.zenvevel.common.util

import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.base.NetResponseFunc
import com.jess.arms.mvp.IPresenter
import com.jess.arms.mvp.IView
import com.jess.arms.utils.RxLifecycleUtils
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtils {

    /**
     * A server call for a screen: runs on the io thread, shows the screen's loading dialog while it
     * runs (unless showLoading is false), unwraps the envelope (a failed status becomes an error)
     * and stops when the screen is destroyed.
     */
    @JvmStatic
    fun <T> load(view: IView, presenter: IPresenter? = null, showLoading: Boolean = true): ObservableTransformer<NetResponse<T>, T> =
        ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe { if (showLoading) view.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { if (showLoading) view.hideLoading() }
                .map(NetResponseFunc<T>())
                .compose(RxLifecycleUtils.bindToLifecycle(view))
        }

    /**
     * Work on the io thread, results on the main thread.
     */
    @JvmStatic
    fun <T> io_main(): ObservableTransformer<T, T> =
        ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
}
