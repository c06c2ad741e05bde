/*
 * Holds one pre-job education record; writeToParcel turns the whole object into one Gson JSON
 * string and CREATOR parses that same string back, including the three FileE lists.
 */
package com.zenvevel.safe.entity

import android.os.Parcelable
import com.zenvevel.common.view.entity.FileE
import android.os.Parcel
import com.google.gson.Gson

/**
 * A pre-job education record (QuerySafeEducation); an Intent carries it to the detail.
 */
data class PreEducationE(
    val education_id: Int = 0,
    val education_theme: String = "",
    val organ: String = "",
    val organ_id_union: Int = 0,
    val account_name: String = "",
    val education_time: String = "",
    val education_target: String = "",
    val education_content: String = "",
    val video_list: List<FileE> = listOf(),
    val pic_list: List<FileE> = listOf(),
    val file_list: List<FileE> = listOf()
) : Parcelable {
    // Parcelled as its JSON, which carries the file lists with it.
    override fun describeContents() = 0

    /**
     * flags is unused; Gson names each key after its field, so education_id 3 becomes
     * "education_id":3 in the written string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object {
        // @JvmField exposes CREATOR as a static field, where Android's Parcel finds it when
        // rebuilding the object.
        @JvmField
        val CREATOR: Parcelable.Creator<PreEducationE> = object : Parcelable.Creator<PreEducationE> {
            // Because every parameter has a default, Kotlin adds a no-argument constructor that
            // Gson uses, so fields missing from the JSON keep their defaults.
            override fun createFromParcel(source: Parcel): PreEducationE = Gson().fromJson(source.readString(), PreEducationE::class.java)
            override fun newArray(size: Int): Array<PreEducationE?> = arrayOfNulls(size)
        }
    }
}
