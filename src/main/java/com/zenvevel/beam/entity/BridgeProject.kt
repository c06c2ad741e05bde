package com.zenvevel.beam.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A bridge of a bridge unit; the chooser hands the chosen one back in an Intent. isSelect is the
 * chooser's own mark, not part of equality.
 */
data class BridgeProject(
    val bridge_project_id: Int,
    val bridge_project_name: String,
    val bridge_project_bridge_unit_id_union: Int
) : Parcelable {
    var isSelect: Boolean = false

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "", parcel.readInt()) {
        isSelect = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bridge_project_id)
        parcel.writeString(bridge_project_name)
        parcel.writeInt(bridge_project_bridge_unit_id_union)
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BridgeProject> {
        override fun createFromParcel(parcel: Parcel): BridgeProject = BridgeProject(parcel)

        override fun newArray(size: Int): Array<BridgeProject?> = arrayOfNulls(size)
    }
}
