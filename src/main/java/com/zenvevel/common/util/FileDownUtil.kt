package com.zenvevel.common.util

import android.content.Context

import com.zenvevel.common.base.CommonApi
import com.jess.arms.utils.ArmsUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Function

import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.Flushable
import java.io.IOException
import java.io.OutputStream

import okhttp3.ResponseBody

import org.reactivestreams.Publisher

class FileDownUtil {
    interface DownListener {
        fun downComplete(file: File)
        fun downError()
        fun downProgress(progress: Float, curSize: Long, allSize: Long)
        fun downStartPre()
    }

    private data class DownEntity(
            val allSize: Long,
            val curSize: Long,
            val progress: Float
    )

    companion object {
        private val task = arrayListOf<String>()
        private fun addTask(url: String) {
            if (!url.isNullOrBlank()
                    && !task.contains(url))
                task.add(url)
        }
        private fun removeTask(url: String) {
            task.remove(url)
        }
        private fun hasTask(url: String): Boolean {
            return task.contains(url)
        }

        private fun createService(context: Context, url: String): Flowable<ResponseBody> = ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(CommonApi::class.java)
                .downFile(url)

        private fun getErrorHandler(context: Context) = ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()

        private fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (ignored: Exception) {
            }
        }

        fun startTask(context: Context, url: String, callback: DownListener? = null) {
            if (url.isNullOrBlank())
                return
            if (hasTask(url))
                return
            val fileFromUrl = FileUtil.getFileFromUrl(context, url)
            if (FileUtil.hasFile(fileFromUrl)) {
                callback?.downComplete(fileFromUrl)
                return
            }
            addTask(url)
            callback?.downStartPre()
            FileUtil.createFile(fileFromUrl)
            createService(context, url)
                    .flatMap(object : Function<ResponseBody, Publisher<DownEntity>> {
                        override fun apply(resp: ResponseBody): Publisher<DownEntity> {
                            return Flowable.create<DownEntity>({ emitter ->
                                val buffSize = 8192
                                val totalSize = resp.contentLength()
                                var curSize = 0L
                                var preSize = 0L
                                var progress = 0F
                                var outF: OutputStream? = null
                                val bytes = ByteArray(buffSize)
                                try {
                                    outF = BufferedOutputStream(fileFromUrl.outputStream())
                                    resp.byteStream().let {
                                        do {
                                            val len = it.read(bytes, 0, bytes.size)
                                            if (len <= 0)
                                                break
                                            outF.write(bytes, 0, len)
                                            curSize += len
                                            // Percentage with two decimals
                                            progress = if (totalSize > 0L) ((curSize * 10000L / totalSize) / 100F) else 0F
                                            if (totalSize > 0L && preSize < curSize && progress <= 100 && progress >= 0F) {
                                                preSize = curSize
                                                emitter.onNext(DownEntity(totalSize, curSize, progress))
                                            }
                                        } while (true)
                                    }
                                    (outF as? Flushable)?.flush()
                                    emitter.onNext(DownEntity(totalSize, curSize, progress))
                                    emitter.onComplete()
                                } catch (e: IOException) {
                                    emitter.onError(e)
                                } finally {
                                    closeQuietly(outF)
                                    closeQuietly(resp)
                                }
                            }, BackpressureStrategy.BUFFER)
                        }
                    }).toObservable()
                    .distinct()
                    .compose<DownEntity>(RxUtils.io_main<DownEntity>())
                    .subscribe(object : NetErrorObserver<DownEntity>(context, getErrorHandler(context)) {
                        override fun onNext(t: DownEntity) {
                            callback?.downProgress(t.progress, t.curSize, t.allSize)
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            // The file was created before the download; a partial one must not
                            // count as downloaded.
                            fileFromUrl.delete()
                            callback?.downError()
                            removeTask(url)
                        }

                        override fun onComplete() {
                            super.onComplete()
                            removeTask(url)
                            // At the end of the stream, also when the size was unknown (-1).
                            callback?.downComplete(fileFromUrl)
                        }
                    })
        }
    }
}
