/*
 * Holds one work site and its section, with their list of progress entries, and passes them
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel have to
 * handle the same seven fields in the same order.
 */
package com.zenvevel.bim.entity

import android.os.Parcel
import android.os.Parcelable

data class ProgressParentE(
    val project_build_id: Int,//工点id
    val project_build_name: String?,//工点名
    val project_build_type: Int,//工点类型
    val project_build_child_id: Int,//标段id
    val project_build_child_name: String?,//标段名
    val project_build_child_type: Int,//标段类型

    val details: List<ProgressE>?
) : Parcelable {
    /**
     * Reads each field in exactly the order writeToParcel writes it, so moving a field on one side
     * alone shifts every value after it.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readInt(),
        source.createTypedArrayList(ProgressE.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(project_build_id)
        writeString(project_build_name)
        writeInt(project_build_type)
        writeInt(project_build_child_id)
        writeString(project_build_child_name)
        writeInt(project_build_child_type)
        // A null details list is written as a marker, so createTypedArrayList in the constructor
        // gives back null, not an empty list.
        writeTypedList(details)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressParentE> = object : Parcelable.Creator<ProgressParentE> {
            override fun createFromParcel(source: Parcel): ProgressParentE = ProgressParentE(source)
            override fun newArray(size: Int): Array<ProgressParentE?> = arrayOfNulls(size)
        }
    }
}
