package com.zenvevel.common.view.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One stored file as the server lists it (picture, video or attachment). Parcelable, because the
 * file rows hand it to DownloadFileActivity as the "fileInfo" extra; Serializable too, for the
 * Serializable records that carry their files along.
 */
data class FileE(
        val url: String = "",//文件地址
        val file_name: String = "",//服务器上的文件名
        val org_name: String = "",//原文件名
        val file_size: Long = 0//文件大小(字节)
) : Parcelable, java.io.Serializable {
    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        writeString(file_name)
        writeString(org_name)
        writeLong(file_size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileE> = object : Parcelable.Creator<FileE> {
            override fun createFromParcel(source: Parcel): FileE = FileE(source)
            override fun newArray(size: Int): Array<FileE?> = arrayOfNulls(size)
        }
    }
}
