/*
 * Holds one safety assessment and makes it Parcelable through Gson: writeToParcel stores a single
 * string and CREATOR must read back exactly that string, so the two sides change together.
 */
package com.zenvevel.safe.entity

import android.os.Parcelable
import com.zenvevel.common.view.entity.FileE
import android.os.Parcel
import com.google.gson.Gson

/**
 * A safety assessment (QuerySafeExamine); an Intent carries it to the detail.
 */
data class AssessmentE(
    val examine_id: Int = 0,
    val examine_name: String = "",
    val examine_type: String = "",
    val organ: String = "",
    val examine_time: String = "",
    val examine_account_name: String = "",
    val examine_content: String = "",
    val parters: String = "",
    val video_list: List<FileE> = listOf(),
    val pic_list: List<FileE> = listOf(),
    val file_list: List<FileE> = listOf()
) : Parcelable {
    // Parcelled as its JSON, which carries the file lists with it.
    override fun describeContents() = 0

    /**
     * flags is ignored; with no renaming annotations Gson keys each field by its name, so
     * examine_id 7 is written as "examine_id":7.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssessmentE> = object : Parcelable.Creator<AssessmentE> {
            // Every parameter has a default, so Kotlin generates a no-argument constructor that
            // Gson uses, and any field missing from the JSON keeps its default.
            override fun createFromParcel(source: Parcel): AssessmentE = Gson().fromJson(source.readString(), AssessmentE::class.java)
            override fun newArray(size: Int): Array<AssessmentE?> = arrayOfNulls(size)
        }
    }
}
