package com.zenvevel.material.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * The material records travel between screens as Intent extras: each is written to the parcel as
 * its JSON (the server's own field names) and read back the same way.
 */
abstract class GsonParcel : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }
}

inline fun <reified T> gsonCreator(): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), T::class.java)
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<T>(size)
}
