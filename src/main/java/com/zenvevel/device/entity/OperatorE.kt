/*
 * Holds one operator account and lets it travel inside an Android Parcel. The secondary
 * constructor reads the fields in the same order that writeToParcel writes them, and CREATOR
 * rebuilds each instance through that constructor.
 */
package com.zenvevel.device.entity

import android.os.Parcel
import android.os.Parcelable

data class OperatorE(
    val account: String?= "",     //账号
    val account_name: String?= "",
    val account_id: Int= -1,
    val account_job: String?= "",
    val account_status: Int= 1,
    var exist: Boolean= false
): Parcelable {
    /**
     * The read order must match writeToParcel exactly, or the values shift into the wrong fields.
     * Any nonzero byte is read back as exist = true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeString(account_name)
        parcel.writeInt(account_id)
        parcel.writeString(account_job)
        parcel.writeInt(account_status)
        // A Parcel has no Boolean write here, so exist is stored as the byte 1 for true and 0 for
        // false.
        parcel.writeByte(if (exist) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperatorE> {
        override fun createFromParcel(parcel: Parcel): OperatorE {
            return OperatorE(parcel)
        }

        override fun newArray(size: Int): Array<OperatorE?> {
            return arrayOfNulls(size)
        }
    }
}
