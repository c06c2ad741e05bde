package com.zenvevel.common.util

import android.content.Context
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.base.NetResponseFunc
import com.zenvevel.common.view.entity.FileE
import com.jess.arms.mvp.IPresenter
import com.jess.arms.mvp.IView
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.RxLifecycleUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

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

    /**
     * Uploads the local files among paths (null and blank entries skipped, web addresses kept as
     * they are, a content: address read from its file path) in one UploadFile call, each as a part
     * named "file", and emits old followed by the addresses of paths, in their order, as one
     * comma-joined string: old "http://s/a.jpg" and paths ["/sd/b.mp4", "/sd/c.jpg"] give
     * "http://s/a.jpg,http://s/upload1.mp4,http://s/upload2.jpg".
     * A blank old adds nothing, and with no local file nothing is sent. The work is done when the
     * chain is subscribed; a failed upload ends the chain with its error.
     */
    @JvmStatic
    fun getFileName(context: Context, paths: List<String?>?, old: String?): Observable<String> =
        Observable.defer {
            val entries = paths.orEmpty().filterNotNull().filter { it.isNotBlank() }
            val files = entries.filterNot { isWebAddress(it) }.map { File(PicSelUtil.getRealFilePath(context, it)) }
            val uploaded = if (files.isEmpty()) Observable.just(emptyList<String>())
            else ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                .obtainRetrofitService(CommonApi::class.java)
                .uploadFiles(files.map {
                    MultipartBody.Part.createFormData("file", it.name,
                        RequestBody.create(MediaType.parse(if (isVideo(it.name)) "video/*" else "image/*"), it))
                })
                .map(NetResponseFunc<NetListExt<FileE>>())
                .map { answer -> answer.result.orEmpty().map { it.url } }
            uploaded.map { urls ->
                // The server lists the stored files in the order of the parts.
                val next = urls.iterator()
                val names = mutableListOf<String>()
                if (!old.isNullOrBlank()) names.add(old)
                entries.forEach { names.add(if (isWebAddress(it)) it else next.next()) }
                names.joinToString(",")
            }
        }

    /**
     * Splits a comma-joined address list (what getFileName(context, paths, old) emits) into two
     * comma-joined groups, each in its original order: entry 0 the videos (by file ending, see
     * isVideo), entry 1 all the others (the pictures). Both entries are always there, "" for an
     * empty group: "a.jpg,b.mp4,c.jpg" gives ["b.mp4", "a.jpg,c.jpg"].
     */
    @JvmStatic
    fun getFileName(names: String): List<String> {
        val (videos, pictures) = names.split(",").filter { it.isNotBlank() }.partition { isVideo(it) }
        return listOf(videos.joinToString(","), pictures.joinToString(","))
    }

    /**
     * No compression is done (the app has no video compression library): emits the paths of the
     * videos in the list's order, local files as file paths and web addresses as they are, worked
     * out on the io thread, ready for getFileName to upload.
     */
    @JvmStatic
    fun videoCompression(context: Context, videoList: List<FileE>): Observable<List<String>> =
        Observable.fromCallable {
            videoList.filter { it.url.isNotBlank() }
                .map { if (isWebAddress(it.url)) it.url else PicSelUtil.getRealFilePath(context, it.url) }
        }.subscribeOn(Schedulers.io())

    private val VIDEO_ENDINGS = setOf("mp4", "3gp", "3g2", "mov", "avi", "mkv", "webm", "flv", "wmv", "m4v", "mpg", "mpeg", "ts", "rm", "rmvb", "asf", "f4v")

    private fun isWebAddress(path: String) =
        path.startsWith("http://", true) || path.startsWith("https://", true)

    /** A video file by the ending of its name (any query part of an address ignored). */
    private fun isVideo(name: String) =
        name.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").lowercase() in VIDEO_ENDINGS
}
