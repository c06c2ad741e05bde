/*
 * Working stand-in for me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener
 * (RxErrorHandler): the app-wide handler every ErrorHandleSubscriber's error reaches.
 */
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {

    void handleResponseError(Context context, Throwable t);
}
