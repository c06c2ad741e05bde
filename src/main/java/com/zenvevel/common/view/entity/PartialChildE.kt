/*
 * A parcelable record of one project item with its build and organ fields. It can join the item's
 * hierarchy names with "-" for display, and it counts two records as equal when they share an item
 * number and organ union id. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them. The checked flag is never written to the parcel, so a copy restored
 * from a parcel always has checked set to false.
 */
package com.zenvevel.common.view.entity

import android.os.Parcel
import android.os.Parcelable

data class PartialChildE (
        val project_build_file: String? = "",
        val project_item_sub_unit_project: String? = "",
        val project_build_id: Int = 0,
        val project_build_id_union: Int = 0,
        val project_build_level: Int = 0,
        val project_build_name: String? = "",
        val project_build_pid: Int = 0,
        var project_build_type: Int = 0,
        val project_item: String? = "",
        val project_item_sub: String? = "",
        val project_item_id: Int = 0,
        val project_item_organ_id_union: Int = 0,
        val project_item_number: String? = "",
        val project_item_part: String? = "",
        val project_item_part_sub: String? = "",
        val project_item_project_type: Int = 0,
        val project_item_unit_project: String? = "",
        var rate_daily_progress_detail_id: Int = 0,
        var rate_month_plan_detail_month: String? = "",
        var project_item_part_type: Int = 0,
        var organ: String? = "",
        var organ_pid: Int = 0,
        var organ_type: Int = 0,
        var organ_company: String? = "",
        var organ_order: Int = 0,
        val  project_item_unit: String? = "",
        var checked:Boolean = false //用于页面取值的临时参数
):Parcelable {
    /**
     * Rebuilds a record from a parcel, reading the 26 values positionally in the exact order
     * writeToParcel writes them. Any added field must be inserted at the same position in both
     * places, or later values land in the wrong parameters. The checked parameter is left out
     * here, so it takes its default.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString()
    )

    /**
     * The result holds only names and never includes project_item_number. For example, with the
     * flag true, unit project "A", a blank sub unit project, part "B", a null part sub and item
     * "C", the result is "A-B-C".
     */
    fun getNameAndNo(showItemUnitProject: Boolean = false):String{
        val builder = StringBuilder()

        //包含【单位工程】
        if (showItemUnitProject){
            if (project_item_unit_project.isNullOrBlank().not()) builder.append(project_item_unit_project).append("-")
        }

        if (project_item_sub_unit_project.isNullOrBlank().not()) builder.append(project_item_sub_unit_project).append("-")
        if (project_item_part.isNullOrBlank().not()) builder.append(project_item_part).append("-")
        if (project_item_part_sub.isNullOrBlank().not()) builder.append(project_item_part_sub).append("-")
        if (project_item.isNullOrBlank().not()) builder.append(project_item).append("-")

        // Each non-blank name adds exactly one trailing dash, so removing one character leaves a
        // clean join. When every name is blank or null, the builder is empty, and the method
        // returns "".
        if (builder.endsWith("-")){
            builder.deleteCharAt(builder.length-1)
        }

        return builder.toString()
    }

    //以“-”拼接子单位工程、分部、子分部和分项名称
    fun getShowName():String{
        val builder = StringBuilder()

        if (project_item_sub_unit_project.isNullOrBlank().not()) builder.append(project_item_sub_unit_project).append("-")
        if (project_item_part.isNullOrBlank().not()) builder.append(project_item_part).append("-")
        if (project_item_part_sub.isNullOrBlank().not()) builder.append(project_item_part_sub).append("-")
        // Unlike the other names, the item name is appended without a dash, so the trim below only
        // applies when the item is blank.
        if (project_item.isNullOrBlank().not()) builder.append(project_item)

        if (builder.endsWith("-")){
            builder.deleteCharAt(builder.length-1)
        }

        return builder.toString()
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Writes 26 values and skips checked, which is why a selection state does not survive
     * parceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(project_build_file)
        writeString(project_item_sub_unit_project)
        writeInt(project_build_id)
        writeInt(project_build_id_union)
        writeInt(project_build_level)
        writeString(project_build_name)
        writeInt(project_build_pid)
        writeInt(project_build_type)
        writeString(project_item)
        writeString(project_item_sub)
        writeInt(project_item_id)
        writeInt(project_item_organ_id_union)
        writeString(project_item_number)
        writeString(project_item_part)
        writeString(project_item_part_sub)
        writeInt(project_item_project_type)
        writeString(project_item_unit_project)
        writeInt(rate_daily_progress_detail_id)
        writeString(rate_month_plan_detail_month)
        writeInt(project_item_part_type)
        writeString(organ)
        writeInt(organ_pid)
        writeInt(organ_type)
        writeString(organ_company)
        writeInt(organ_order)
        writeString(project_item_unit)
    }

    /**
     * Only the item number and the organ union id are compared, so records that differ in checked
     * or in any build field still count as equal. Two records with null numbers and the same union
     * id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is PartialChildE){
            if (other.project_item_number == project_item_number
                    && other.project_item_organ_id_union == project_item_organ_id_union){
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, which keeps hashing consistent with equality. For
        // example, a null number with union id 5 gives 31*0+5 = 5.
        return 31 * (project_item_number?.hashCode() ?: 0) + project_item_organ_id_union
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartialChildE> = object : Parcelable.Creator<PartialChildE> {
            override fun createFromParcel(source: Parcel): PartialChildE = PartialChildE(source)
            // Returns an empty array of the given size, filled with nulls, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<PartialChildE?> = arrayOfNulls(size)
        }
    }

}
