/*
 * Holds a month plan record that Gson parses and that is passed between screens as a Parcelable.
 * The Parcel constructor reads back exactly what writeToParcel writes, in the same order.
 */
package com.zenvevel.log.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 月计划：标段与各施工分项的计划数量。Every field has a default, so Gson fills absent keys with them.
 */
data class ProgressRateRateMonthPlan(
        val rate_month_plan_id: Int = 0,
        val rate_month_plan_month: String = "",
        val rate_month_plan_organ_id_union: Int = 0,
        val organ: String = "",                              //标段
        val account_id_union: Int = 0,
        val account_name: String = "",
        val rate_month_plan_submit_time: String = "",
        val details: MutableList<MonthPlanDetail> = mutableListOf()
) : Parcelable {

    /**
     * Reads three ints and four strings in declaration order, turning a null string into the empty
     * string and a null list into an empty mutable list.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.createTypedArrayList(MonthPlanDetail.CREATOR) ?: mutableListOf()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rate_month_plan_id)
        parcel.writeString(rate_month_plan_month)
        parcel.writeInt(rate_month_plan_organ_id_union)
        parcel.writeString(organ)
        parcel.writeInt(account_id_union)
        parcel.writeString(account_name)
        parcel.writeString(rate_month_plan_submit_time)
        // details is written last and read back through MonthPlanDetail.CREATOR. Any new field
        // must be kept in step with the constructor.
        parcel.writeTypedList(details)
    }

    override fun describeContents(): Int = 0

    /**
     * It is named CREATOR so that Android finds it as the static field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<ProgressRateRateMonthPlan> {
        override fun createFromParcel(parcel: Parcel) = ProgressRateRateMonthPlan(parcel)

        override fun newArray(size: Int): Array<ProgressRateRateMonthPlan?> = arrayOfNulls(size)
    }
}
