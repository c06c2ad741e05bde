/*
 * Carries one news article between screens inside a Parcel. writeToParcel writes the fields in
 * their declared order, and the Parcel constructor reads them back in that same order. CREATOR
 * lets Android rebuild the object from an Intent extra.
 */
package com.zenvevel.dynamic.entity

import android.os.Parcel
import android.os.Parcelable
import com.zenvevel.common.view.entity.FileE

/**
 * One project news article. news_type 1: news is the address of a page; otherwise news is the
 * article's HTML. Parcelable, because DetailsActivity receives it as the "dynamicE" extra.
 */
data class DynamicE(
    val news_id: Int = 0,
    val news_title: String = "",
    val news_from: String = "",//来源
    val news_time: String = "",//发布时间
    val news_date: String = "",
    val news_type: Int = 0,//1：链接
    val news: String = "",//内容或链接
    val account_id: Int = 0,
    val create_time: String = "",
    val account_id_union: Int = 0,
    val account: String = "",
    val account_name: String = "",//发布人
    val account_job: String = "",
    val news_status: Int = 0,
    val file_list: List<FileE>? = null//附件
) : Parcelable {
    /**
     * Reads each field in exactly the order writeToParcel wrote it. A string read as null becomes
     * an empty string, so the non-null String fields always hold a value.
     */
    constructor(source: Parcel) : this(
        source.readInt(), source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
        source.readString() ?: "", source.readInt(), source.readString() ?: "", source.readInt(),
        source.readString() ?: "", source.readInt(), source.readString() ?: "", source.readString() ?: "",
        source.readString() ?: "", source.readInt(), source.createTypedArrayList(FileE.CREATOR)
    )

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * The order of these writes is the parcel layout. Adding, removing or moving a field must be
     * mirrored in the Parcel constructor, or every field after it is read from the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(news_id)
        writeString(news_title)
        writeString(news_from)
        writeString(news_time)
        writeString(news_date)
        writeInt(news_type)
        writeString(news)
        writeInt(account_id)
        writeString(create_time)
        writeInt(account_id_union)
        writeString(account)
        writeString(account_name)
        writeString(account_job)
        writeInt(news_status)
        // A null file_list is written as a null marker, and createTypedArrayList reads that marker
        // back as null, so a missing attachment list stays null after the round trip.
        writeTypedList(file_list)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicE> = object : Parcelable.Creator<DynamicE> {
            override fun createFromParcel(source: Parcel): DynamicE = DynamicE(source)
            override fun newArray(size: Int): Array<DynamicE?> = arrayOfNulls(size)
        }
    }
}
