/*
 * Parcelable record of one roadbed work type with its unit, total, finished amount and finished
 * percentage, the percentage carried as given rather than computed here. writeToParcel and the
 * Parcel constructor must keep the same order (one int, two strings, three doubles), since a
 * parcel stores no field names and a mismatch would shift every later value; readString's possible
 * null is replaced by an empty string so the non-null fields stay filled.
 */
package com.zenvevel.bim.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One kind of roadbed work of a unit: how much of its total is built.
 */
data class RoadBaseStatDetail(
    val road_base_type: Int,
    val road_base_type_string: String,//工作内容
    val road_base_unit: String,//单位
    val total_num: Double,//总量
    val finished_num: Double,//完成量
    val finished_percent: Double//完成百分比
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(road_base_type)
        parcel.writeString(road_base_type_string)
        parcel.writeString(road_base_unit)
        parcel.writeDouble(total_num)
        parcel.writeDouble(finished_num)
        parcel.writeDouble(finished_percent)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RoadBaseStatDetail> {
        override fun createFromParcel(parcel: Parcel): RoadBaseStatDetail = RoadBaseStatDetail(parcel)

        override fun newArray(size: Int): Array<RoadBaseStatDetail?> = arrayOfNulls(size)
    }
}
