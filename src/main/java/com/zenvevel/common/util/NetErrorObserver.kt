package com.zenvevel.common.util

import android.content.Context
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * A subscriber for calls made outside a presenter: errors go to the app's error handler, which
 * tells the user.
 */
abstract class NetErrorObserver<T>(protected val context: Context, handler: RxErrorHandler) :
    ErrorHandleSubscriber<T>(handler)
