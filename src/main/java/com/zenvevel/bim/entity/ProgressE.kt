/*
 * Holds one progress row per component type and can be passed between Android components as a
 * Parcelable. The three getters ending in 2 turn numeric fields into display strings. The Parcel
 * constructor has to read values in exactly the order that writeToParcel writes them.
 */
package com.zenvevel.bim.entity

import android.os.Parcel
import android.os.Parcelable

data class ProgressE(
    val bridge_component_type: Int,
    val bridge_component_type_string: String?,
    val finished_percent: Double,
    val not_finished: Double,
    val rate_daily_progress_detail_num: Double,
    val rate_daily_progress_detail_unit: String?,
    val rate_month_plan_detail_num: Double,
    val total_finished_percent: Double,
    val total_num: Double
) : Parcelable
{
    // Whole values print with no decimals and others with two, so 12.0 gives "12" and 12.5 gives
    // "12.50". The default locale sets the decimal separator.
    val rate_month_plan_detail_num2 get() =
        if (rate_month_plan_detail_num % 1.0 == 0.0) "%.0f".format(rate_month_plan_detail_num) else "%.2f".format(rate_month_plan_detail_num)

    val total_num2 get() =
        if (total_num % 1.0 == 0.0) "%.0f".format(total_num) else "%.2f".format(total_num)

    val rate_daily_progress_detail_num2 get() = if (rate_daily_progress_detail_num % 1.0 == 0.0) "%.0f".format(rate_daily_progress_detail_num) else "%.2f".format(rate_daily_progress_detail_num)

    // Reads the values in the same order and with the same types that writeToParcel writes them;
    // reordering either side silently shifts values into the wrong fields.
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readDouble(),
        source.readDouble(),
        source.readDouble(),
        source.readString(),
        source.readDouble(),
        source.readDouble(),
        source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(bridge_component_type)
        writeString(bridge_component_type_string)
        writeDouble(finished_percent)
        writeDouble(not_finished)
        writeDouble(rate_daily_progress_detail_num)
        writeString(rate_daily_progress_detail_unit)
        writeDouble(rate_month_plan_detail_num)
        writeDouble(total_finished_percent)
        writeDouble(total_num)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android needs in order to find the
         * Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressE> = object : Parcelable.Creator<ProgressE> {
            override fun createFromParcel(source: Parcel): ProgressE = ProgressE(source)
            override fun newArray(size: Int): Array<ProgressE?> = arrayOfNulls(size)
        }
    }
}
