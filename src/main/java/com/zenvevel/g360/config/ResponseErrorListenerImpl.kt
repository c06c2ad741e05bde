package com.zenvevel.g360.config

import android.content.Context
import com.google.gson.JsonParseException
import com.zenvevel.common.base.ServerException
import com.zenvevel.common.util.ToastUtil
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener
import retrofit2.HttpException
import java.io.IOException

/**
 * Tells the user why a call failed: the server's own message, or the kind of network failure.
 */
class ResponseErrorListenerImpl : ResponseErrorListener {
    override fun handleResponseError(context: Context, t: Throwable) {
        val msg = when (t) {
            is ServerException -> t.message ?: "请求失败"
            is HttpException -> "服务器错误(${t.code()})"
            is JsonParseException -> "数据解析错误"
            is IOException -> "网络连接失败，请检查网络"
            else -> t.message ?: "未知错误"
        }
        ToastUtil.show(context, msg)
    }
}
