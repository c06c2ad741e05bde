/*
 * Carries an organ's base statistics, with its detail list and monthly plan percent, across
 * Android components through Parcel; the framework rebuilds instances via CREATOR, which calls the
 * Parcel constructor.
 */
package com.zenvevel.bim.entity

import android.os.Parcel
import android.os.Parcelable

data class RoadBaseStat(
    val details: List<RoadBaseStatDetail>,
    val organ: String,
    val organ_id: Int,
    val organ_pid: Int,
    val organ_type: Int,
    val rate_month_plan_detail_percent: String
) : Parcelable {
    /**
     * Reads in exactly writeToParcel's order; a null list or string becomes empty so the non-null
     * properties hold.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(RoadBaseStatDetail) ?: listOf(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(details)
        parcel.writeString(organ)
        parcel.writeInt(organ_id)
        parcel.writeInt(organ_pid)
        parcel.writeInt(organ_type)
        parcel.writeString(rate_month_plan_detail_percent)
    }

    /**
     * No file descriptors are written, so zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoadBaseStat> {
        override fun createFromParcel(parcel: Parcel): RoadBaseStat {
            return RoadBaseStat(parcel)
        }

        override fun newArray(size: Int): Array<RoadBaseStat?> {
            return arrayOfNulls(size)
        }
    }

}
