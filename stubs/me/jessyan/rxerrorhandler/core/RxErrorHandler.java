/*
 * Working stand-in for me.jessyan.rxerrorhandler.core.RxErrorHandler (RxErrorHandler): passes the
 * errors of ErrorHandleSubscribers to the app's ResponseErrorListener. AppComponent provides the
 * one built from GlobalConfigModule's listener.
 */
package me.jessyan.rxerrorhandler.core;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public class RxErrorHandler {

    private final Context mContext;
    private final ResponseErrorListener mResponseErrorListener;

    public RxErrorHandler(Context context, ResponseErrorListener responseErrorListener) {
        this.mContext = context;
        this.mResponseErrorListener = responseErrorListener;
    }

    public void handleError(Throwable t) {
        mResponseErrorListener.handleResponseError(mContext, t);
    }
}
