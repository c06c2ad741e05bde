/*
 * Holds a daily progress report record that Gson fills from the server and that is passed between
 * screens as a Parcelable. writeToParcel and the Parcel constructor must agree field by field: the
 * same order and the same read or write kind, with details handled last as a typed list.
 */
package com.zenvevel.log.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 日进度（日报）：标段、天气与各施工分项。Every field has a default, so Gson fills absent keys with
 * them.
 */
data class ProgressRateRateDailyProgress(
        val rate_daily_progress_id: Int = 0,
        val rate_daily_progress_day: String = "",
        val rate_daily_progress_organ_id_union: Int = 0,
        val organ: String = "",                              //标段
        val account_id_union: Int = 0,
        val account_name: String = "",                       //填报人
        val pic_url: String = "",                            //填报人头像
        val rate_daily_progress_weather: String = "",
        val rate_daily_progress_temperature: String = "",
        val rate_daily_progress_wind: String = "",
        val rate_daily_progress_humidity: String = "",
        val rate_daily_progress_submit_time: String = "",
        val details: MutableList<DailyProgressDetail> = mutableListOf()
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string read back
     * becomes the empty string and a null list becomes an empty mutable list, so the non-null
     * properties always hold a value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.createTypedArrayList(DailyProgressDetail.CREATOR) ?: mutableListOf()
    )

    /**
     * Writes the three ints and nine strings in declaration order. Adding, removing or reordering
     * a property needs the same change in the Parcel constructor, or every later field is read
     * shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rate_daily_progress_id)
        parcel.writeString(rate_daily_progress_day)
        parcel.writeInt(rate_daily_progress_organ_id_union)
        parcel.writeString(organ)
        parcel.writeInt(account_id_union)
        parcel.writeString(account_name)
        parcel.writeString(pic_url)
        parcel.writeString(rate_daily_progress_weather)
        parcel.writeString(rate_daily_progress_temperature)
        parcel.writeString(rate_daily_progress_wind)
        parcel.writeString(rate_daily_progress_humidity)
        parcel.writeString(rate_daily_progress_submit_time)
        // details goes last as a typed list and is read back through DailyProgressDetail.CREATOR.
        parcel.writeTypedList(details)
    }

    override fun describeContents(): Int = 0

    /**
     * It is named CREATOR so that Android finds it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ProgressRateRateDailyProgress> {
        override fun createFromParcel(parcel: Parcel) = ProgressRateRateDailyProgress(parcel)

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<ProgressRateRateDailyProgress?> = arrayOfNulls(size)
    }
}
