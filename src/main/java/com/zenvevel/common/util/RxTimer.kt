package com.zenvevel.common.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * One delayed call on the main thread; a new timer or cancel drops the pending one.
 */
class RxTimer {

    private var disposable: Disposable? = null

    fun interface IRxNext {
        fun doNext(number: Long)
    }

    fun timer(milliseconds: Long, next: IRxNext) {
        cancel()
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { next.doNext(it) }
    }

    fun cancel() {
        disposable?.dispose()
        disposable = null
    }
}
