/*
 * Holds one safety briefing and parcels it as one Gson string, so the write in writeToParcel and
 * the read in CREATOR must stay a matched pair.
 */
package com.zenvevel.safe.entity

import android.os.Parcelable
import com.zenvevel.common.view.entity.FileE
import android.os.Parcel
import com.google.gson.Gson

/**
 * A safety briefing (QuerySafeCommunicate); an Intent carries it to the detail.
 */
data class CommunicationE(
    val communicate_id: Int = 0,
    val communicate_name: String = "",
    val communicate_type: String = "",
    val organ: String = "",
    val communicate_time: String = "",
    val communicate_account_name: String = "",
    val communicate_content: String = "",
    val parters: String = "",
    val video_list: List<FileE> = listOf(),
    val pic_list: List<FileE> = listOf(),
    val file_list: List<FileE> = listOf()
) : Parcelable {
    // Parcelled as its JSON, which carries the file lists with it.
    override fun describeContents() = 0

    /**
     * Writes exactly one string and ignores flags, so the Parcel holds nothing else for this
     * object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object {
        // @JvmField turns CREATOR into a static field, which is where Android's Parcel looks for
        // it.
        @JvmField
        val CREATOR: Parcelable.Creator<CommunicationE> = object : Parcelable.Creator<CommunicationE> {
            // All parameters have defaults, giving Gson a no-argument constructor, so a field
            // absent from the string, such as an omitted list, falls back to its default.
            override fun createFromParcel(source: Parcel): CommunicationE = Gson().fromJson(source.readString(), CommunicationE::class.java)
            override fun newArray(size: Int): Array<CommunicationE?> = arrayOfNulls(size)
        }
    }
}
