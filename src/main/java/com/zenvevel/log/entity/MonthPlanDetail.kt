/*
 * Holds one monthly plan entry for a project item: ids, item naming fields, a planned quantity
 * with its unit, and an extra quantity with its unit. Instances travel between Android components
 * as a Parcelable. writeToParcel writes all 21 fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two lists must
 * always change together. Two helpers build display labels from the naming fields.
 */
package com.zenvevel.log.entity

import android.os.Parcel
import android.os.Parcelable

data class MonthPlanDetail(
        val project_build_id_union: Int,
        val project_item: String,
        val project_item_number: String,
        val project_item_part: String,
        val project_item_project_type: String,
        val project_item_unit_project: String,
        val rate_month_plan_detail_id: Int,
        val rate_month_plan_detail_month: String,
        val rate_month_plan_detail_num: Double,
        val rate_month_plan_detail_unit: String,
        val rate_month_plan_detail_organ_id_union: Int,
        val rate_month_plan_detail_plan_id_union: Int,
        val rate_month_plan_detail_project_build_id_union: Int,
        val rate_month_plan_detail_project_item_number: String,
        val project_build_type: Int,
        val project_item_sub: String,
        val project_item_part_sub: String,
        val project_item_part_type: Int,

        val rate_month_plan_detail_ext_num: Double,
        val rate_month_plan_detail_ext_unit: String,
        val project_item_sub_unit_project: String
) : Parcelable {
    /**
     * Reads each field with the same type and in the same position that writeToParcel writes it;
     * one mismatch shifts every later value. A null string read back becomes empty text, so the
     * String fields are never null after unparcelling.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readDouble(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readString() ?: "",
            parcel.readString() ?: ""
    ) {
    }

    /**
     * Puts project_item_sub and project_item_number on separate lines and skips either one when it
     * is blank. For example, "A" and "12" give "A\n12". If the number is blank, the result still
     * ends with the newline after "A".
     */
    fun getShowName(): String {
        val sb = StringBuilder()
        if (project_item_sub.isNotBlank()) {
            sb.append(project_item_sub).append("\n")
        }

        if (project_item_number.isNotBlank()) {
            sb.append(project_item_number)
        }
        // Only one trailing hyphen is removed, and only when it ends the number. For example,
        // number "12-" gives "A\n12".
        if (sb.endsWith("-"))
            sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    /**
     * Joins the sub unit project, part, part sub and item with hyphens and skips blank ones. For
     * example, "U", "", "P2", "" gives "U-P2-" before trimming and "U-P2" after.
     */
    fun getShowName2(): String {
        val sb = StringBuilder()
        if (project_item_sub_unit_project.isNotBlank())
            sb.append(project_item_sub_unit_project).append("-")
        if (project_item_part.isNotBlank()) {
            sb.append(project_item_part).append("-")
        }
        if (project_item_part_sub.isNotBlank()) {
            sb.append(project_item_part_sub).append("-")
        }
        if (project_item.isNotBlank()) {
            sb.append(project_item)
        }
        // Each of the first three parts adds a hyphen after itself, so a blank project_item leaves
        // one dangling hyphen. This line removes it.
        if (sb.endsWith("-")) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor depends on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(project_build_id_union)
        parcel.writeString(project_item)
        parcel.writeString(project_item_number)
        parcel.writeString(project_item_part)
        parcel.writeString(project_item_project_type)
        parcel.writeString(project_item_unit_project)
        parcel.writeInt(rate_month_plan_detail_id)
        parcel.writeString(rate_month_plan_detail_month)
        parcel.writeDouble(rate_month_plan_detail_num)
        parcel.writeString(rate_month_plan_detail_unit)
        parcel.writeInt(rate_month_plan_detail_organ_id_union)
        parcel.writeInt(rate_month_plan_detail_plan_id_union)
        parcel.writeInt(rate_month_plan_detail_project_build_id_union)
        parcel.writeString(rate_month_plan_detail_project_item_number)
        parcel.writeInt(project_build_type)
        parcel.writeString(project_item_sub)
        parcel.writeString(project_item_part_sub)
        parcel.writeInt(project_item_part_type)
        parcel.writeDouble(rate_month_plan_detail_ext_num)
        parcel.writeString(rate_month_plan_detail_ext_unit)
        parcel.writeString(project_item_sub_unit_project)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to rebuild instances. newArray returns an
     * array of the requested size with every slot null.
     */
    companion object CREATOR : Parcelable.Creator<MonthPlanDetail> {
        override fun createFromParcel(parcel: Parcel): MonthPlanDetail {
            return MonthPlanDetail(parcel)
        }

        override fun newArray(size: Int): Array<MonthPlanDetail?> {
            return arrayOfNulls(size)
        }
    }
}
