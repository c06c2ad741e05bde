/*
 * Holds one process inspection record, with its project location fields, approval state,
 * coordinates and attached files, and lets it travel between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel are a pair: they must read and write the same fields in
 * the same order. CREATOR is what Android calls to rebuild an instance through that constructor.
 * Two helpers join the nullable project item fields into dash-separated labels.
 */
package com.zenvevel.quality.entity

import android.os.Parcel
import android.os.Parcelable
import com.zenvevel.common.view.entity.FileE

/**
 * The Parcel code below reads and writes fields in this declaration order, so adding, removing or
 * reordering a property means changing both sides to match.
 */
data class ProcessE(
        val account_id_union: Int,
        val approval_account_id_union: Int,

        val daily_inspection_account_name: String?,
        val daily_inspection_account_status: Int,

        val daily_inspection_approval_account_name: String?,
        val project_item_unit_project: String?,
        val project_item_part: String?,
        val project_item_part_sub: String?,

        val project_item: String?,
        val project_item_sub: String?,
        val project_item_number: String?,


        val project_build_id_union: Int,
        val project_item_organ_id_union: Int,
        val project_item_project_type: Int,

        val daily_inspection_approval_account_status: Int,
        val organ: String?,
        val organ_company: String?,
        val organ_pid: Int,
        val organ_type: Int,
        val pic_list: List<FileE>?,
        val position_organ_id_union: Int,
        val process_inspection_approval_remark: String?,
        val process_inspection_approval_state: Int,
        val process_inspection_approval_time: String?,
        val process_inspection_check_parts: String?,
        val process_inspection_content: String?,
        val process_inspection_id: Int,
        val process_inspection_is_hide: Int,
        val process_inspection_is_re_approval: Int,
        val process_inspection_lat: Double,
        val process_inspection_lng: Double,
        val process_inspection_pic: String?,
        val process_inspection_state: Int,
        val process_inspection_submit_location: String?,
        val process_inspection_submit_time: String?,

        val process_inspection_project_name: String?,
        val process_inspection_mile_num: String?,
        val process_inspection_remark: String?,
        val project_item_sub_unit_project: String?
) : Parcelable {
    // Reads values in exactly the order writeToParcel wrote them; a single mismatch shifts every
    // later read onto the wrong field. The String fields are nullable because readString can
    // return null when null was written.
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.createTypedArrayList(FileE.CREATOR),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    ) {
    }

    // Joins up to four location parts, skipping any that are null or blank. For example, "Bridge",
    // null, "Pier 3" and "Rebar" give "Bridge-Pier 3-Rebar".
    fun getNameAndNo(): String {
        val sb = StringBuilder()
        if (!project_item_sub_unit_project.isNullOrBlank()) {
            sb.append(project_item_sub_unit_project)
            sb.append("-")
        }
        if (!project_item_part.isNullOrBlank()) {
            sb.append(project_item_part)
            sb.append("-")
        }
        if (!project_item_part_sub.isNullOrBlank()) {
            sb.append(project_item_part_sub)
            sb.append("-")
        }
        if (!project_item.isNullOrBlank()) {
            sb.append(project_item)
            sb.append("-")
        }
        // Each part adds its own trailing dash, so at most one dash is left at the end and one
        // delete removes it.
        if (sb.endsWith("-")) sb.deleteCharAt(sb.length - 1)
        // When no location part was present, the builder is still empty and the check-parts text
        // is used instead.
        if (sb.isEmpty()) sb.append(process_inspection_check_parts)
        return sb.toString()
    }

    // Joins the sub item and the item number. For example, "Column" and "12" give "Column-12",
    // "Column" alone gives "Column", and "12" alone gives "12".
    fun getShowName(): String {
        val sb = StringBuilder()
        if (!project_item_sub.isNullOrBlank()) {
            sb.append(project_item_sub)
            sb.append("-")
        }
        if (!project_item_number.isNullOrBlank()) {
            sb.append(project_item_number)
        }
        // A dash is left over only when the sub item was present and the number was blank.
        if (sb.endsWith("-")) sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    // Writes fields in the same order the Parcel constructor reads them; flags is not used.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(account_id_union)
            writeInt(approval_account_id_union)
            writeString(daily_inspection_account_name)
            writeInt(daily_inspection_account_status)
            writeString(daily_inspection_approval_account_name)
            writeString(project_item_unit_project)
            writeString(project_item_part)
            writeString(project_item_part_sub)
            writeString(project_item)
            writeString(project_item_sub)
            writeString(project_item_number)
            writeInt(project_build_id_union)
            writeInt(project_item_organ_id_union)
            writeInt(project_item_project_type)
            writeInt(daily_inspection_approval_account_status)
            writeString(organ)
            writeString(organ_company)
            writeInt(organ_pid)
            writeInt(organ_type)
            // A null list is written as a length of -1, which createTypedArrayList in the
            // constructor turns back into null. Each element is written through FileE's own
            // writeToParcel.
            writeTypedList(pic_list)
            writeInt(position_organ_id_union)
            writeString(process_inspection_approval_remark)
            writeInt(process_inspection_approval_state)
            writeString(process_inspection_approval_time)
            writeString(process_inspection_check_parts)
            writeString(process_inspection_content)
            writeInt(process_inspection_id)
            writeInt(process_inspection_is_hide)
            writeInt(process_inspection_is_re_approval)
            // Coordinates are written as doubles to match the two readDouble calls in the
            // constructor.
            writeDouble(process_inspection_lat)
            writeDouble(process_inspection_lng)
            writeString(process_inspection_pic)
            writeInt(process_inspection_state)
            writeString(process_inspection_submit_location)
            writeString(process_inspection_submit_time)
            writeString(process_inspection_project_name)
            writeString(process_inspection_mile_num)
            writeString(process_inspection_remark)
            writeString(project_item_sub_unit_project)
        }
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents() = 0

    companion object {
        /**
         * JvmField makes CREATOR a static field on ProcessE, which is where Android's Parcelable
         * mechanism looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessE> = object : Parcelable.Creator<ProcessE> {
            override fun createFromParcel(source: Parcel): ProcessE = ProcessE(source)
            // Used by Parcel when reading arrays of ProcessE; the slots start as null and are
            // filled later.
            override fun newArray(size: Int): Array<ProcessE?> = arrayOfNulls(size)
        }
    }
}
