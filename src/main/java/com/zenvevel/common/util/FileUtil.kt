/*
 * Maps file names and extensions to MIME types, opens local files in another app through a view
 * intent, and builds or checks paths for downloaded and camera files. openFile takes the
 * extension, resolves it through getFileType and wraps the file in a FileProvider or file URI
 * depending on the OS level. The URL helpers getFileFromUrl, hasFile(context, url) and
 * getFilePathByUrl all map a URL to the same place, the app's internal files directory plus the
 * text after the last slash, so a file saved through one is found by the others. formatFileSize
 * and createCameraFile stand alone.
 */
package com.zenvevel.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtil {
    /**
     * Read once when the object is first used; createCameraFile builds its folder under this path.
     */
    private val rootFolderPath: String = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Only this type is public; the others are reached through getFileType.
     */
    const val DATA_TYPE_VIDEO = "video/*"
    private val DATA_TYPE_APK = "application/vnd.android.package-archive"
    private val DATA_TYPE_AUDIO = "audio/*"
    private val DATA_TYPE_WORD = "application/msword"
    private val DATA_TYPE_PPT = "application/vnd.ms-powerpoint"
    private val DATA_TYPE_EXCEL = "application/vnd.ms-excel"
    private val DATA_TYPE_PDF = "application/pdf"
    private val DATA_TYPE_IMAGE = "image/*"
    private val DATA_TYPE_TXT = "text/plain"
    private val DATA_TYPE_HTML = "text/html"
    private val DATA_TYPE_CHM = "application/x-chm"
    private val DATA_TYPE_ALL = "*/*"

    /**
     * 打开文件
     *
     * @param context  上下文
     * @param filePath 路径
     */
    fun openFile(context: Context, filePath: String) {
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        val extension = filePath.substring(filePath.lastIndexOf(".") + 1).lowercase(Locale.CHINA)
        val file = File(filePath)
        // A missing path or a directory is ignored without any signal to the caller.
        if (file.exists() && file.isFile) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // Needed because context may not be an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            } else {
                uri = Uri.fromFile(file)
            }
            intent.setDataAndType(uri, getFileType(extension))
            // No handler is checked for first, so a type no app accepts raises
            // ActivityNotFoundException here.
            context.startActivity(intent)
        }
    }

    /**
     * 根据后缀获取类型
     *
     * @param fileName 文件名
     * @param split    后缀分隔符
     * @return 返回文件类型
     */
    fun getFileTypeByName(fileName: String, split: String = "."): String? {
        val type = fileName.substring(fileName.lastIndexOf(split) + 1)
        return getFileType(type)
    }

    /**
     * 获得文件类型
     *
     * @param end 后缀
     * @return 返回文件类型
     */
    fun getFileType(end: String): String? {
        var extension_ = end
        if (!TextUtils.isEmpty(extension_)) {
            extension_ = extension_.lowercase()
        }
        var type: String? = DATA_TYPE_ALL
        when (extension_) {
            "3gp", "mp4" -> type = DATA_TYPE_VIDEO
            "m4a", "mp3", "mid", "xmf", "ogg", "wav" -> type = DATA_TYPE_AUDIO
            "jpg", "gif", "png", "jpeg", "bmp" -> type = DATA_TYPE_IMAGE
            "apk" -> type = DATA_TYPE_APK
            "ppt", "pptx" -> type = DATA_TYPE_PPT
            "xls", "xlsx" -> type = DATA_TYPE_EXCEL
            "doc", "docx" -> type = DATA_TYPE_WORD
            "pdf" -> type = DATA_TYPE_PDF
            "chm" -> type = DATA_TYPE_CHM
            "txt" -> type = DATA_TYPE_TXT
            "html", "htm" -> type = DATA_TYPE_HTML
        }
        return type
    }

    /**
     * 通过url获取文件
     */
    fun getFileFromUrl(context: Context, url: String): File {
        return File(getFileParent(context), getFileName(url))
    }

    /**
     * 如果没有文件，则创建
     *
     * @param file 文件
     */
    fun createFile(file: File) {
        // Only acts when no regular file exists at the path; an existing file is left untouched.
        if (!file.exists() || !file.isFile) {
            try {
                // Missing parent folders are made first, as createNewFile fails without them.
                if (file.parentFile != null) {
                    if (file.parentFile?.exists() == false) {
                        file.parentFile?.mkdirs()
                    }
                } else {
                    file.mkdirs()
                }
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 获取URL对应的文件名
     */
    fun getFileName(obj: String): String {
        // An empty input yields the current time in milliseconds as the name.
        if (TextUtils.isEmpty(obj)) return System.currentTimeMillis().toString()
        var filename: String = obj
        // Everything after the last slash is kept as is, so "a/b/c.apk?v=2" gives "c.apk?v=2".
        val index = obj.lastIndexOf("/")
        if (index != -1) {
            filename = obj.substring(index + 1)
        }
        return filename
    }

    /**
     * 获取文件的父级路径
     */
    fun getFileParent(context: Context): String {
        // Internal app storage, so files here need no storage permission and are removed with the
        // app.
        val pathParent = context.filesDir
        return pathParent.absolutePath
    }

    /**
     * 判断文件是否存在
     */
    fun hasFile(path: String): Boolean {
        return hasFile(File(path))
    }

    fun hasFile(file: File): Boolean {
        return file.exists() && file.isFile
    }

    /**
     * 判断网络文件链接
     */
    fun hasFile(context: Context, url: String): Boolean {
        val file = File(getFileParent(context), getFileName(url))
        return hasFile(file.absolutePath)
    }

    /**
     * 判断网络文件对应的本地路径是否存在,存在则返回链接路径,不存在则返回null
     */
    fun getFilePathByUrl(context: Context, url: String): String? {
        val file = File(getFileParent(context), getFileName(url))
        return if (hasFile(file)) file.absolutePath else null
    }

    /**
     * 转换文件大小
     *
     * @param fileS byte
     */
    fun formatFileSize(fileS: Long): String? {
        val df = DecimalFormat("#.00")
        val fileSizeString: String?
        if (fileS == 0L) {
            return "0B"
        }
        // Thresholds are powers of 1024; e.g. 1536 is under 1048576, so 1536 / 1024 = 1.5 prints
        // "1.50KB", and 500 prints "500.00B".
        fileSizeString = if (fileS < 1024) {
            df.format(fileS.toDouble()) + "B"
        } else if (fileS < 1048576) {
            df.format(fileS.toDouble() / 1024) + "KB"
        } else if (fileS < 1073741824) {
            df.format(fileS.toDouble() / 1048576) + "MB"
        } else {
            df.format(fileS.toDouble() / 1073741824) + "GB"
        }
        return fileSizeString
    }

    /**
     * Only the folder is created; the returned File is a path for a camera app to write to, named
     * IMG_yyyyMMdd_HHmmss.jpg from the current time.
     */
    fun createCameraFile(folderName: String = "camera1"): File? {
        return try {
            val folder = File(rootFolderPath + File.separator + folderName)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val timeStamp =
                "IMG_${
                    SimpleDateFormat(
                        "yyyyMMdd_HHmmss",
                        Locale.getDefault()
                    ).format(Date())
                }.jpg"
            File(folder.absolutePath + File.separator + timeStamp)
        } catch (exc: Exception) {
            exc.printStackTrace()
            null
        }
    }
}
