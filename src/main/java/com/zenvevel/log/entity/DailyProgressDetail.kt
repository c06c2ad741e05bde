/*
 * Holds one daily progress record for a construction project item and carries it between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads them back in that same order and
 * with the same types. Two helpers build display labels from the text fields and skip any part
 * that is blank.
 */
package com.zenvevel.log.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Because this is a data class, equals, hashCode, toString and copy all use every constructor
 * field. The String fields are non-null, so a missing value has to be stored as an empty string.
 */
data class DailyProgressDetail(
    val project_build_id_union: Int,         //建设项目ID
    val project_item: String,                //项目名称
    val project_item_number: String,         //项目编号
    val project_item_part: String,           //项目位置
    val project_item_project_type: String,   //项目类型
    val project_item_unit_project: String,   //单位工程
    val rate_daily_progress_detail_construction: String,          //施工内容
    val rate_daily_progress_detail_daily_id_union: Int,           //日进度表尾
    val rate_daily_progress_detail_date: String,                 //日期
    val rate_daily_progress_detail_day: String,                   //日期
    val rate_daily_progress_detail_id: Int,                       //日施工内容ID
    val rate_daily_progress_detail_num: Double,                   //工程数量
    val rate_daily_progress_detail_organ_id_union: Int,
    val rate_daily_progress_detail_project_build_id_union: Int,   //建设项目ID
    val rate_daily_progress_detail_project_item_number: String,   //项目编号
    val rate_daily_progress_detail_supervision: String,           //旁站情况
    val rate_daily_progress_detail_unit: String,                  //单位
    val project_build_type: Int,                                  //建设项目类型ID
    val project_item_sub: String,                                 //项目分项
    val project_item_part_sub: String,                            //部位
    val project_item_part_type: Int,                              //部位ID
    val rate_daily_progress_detail_ext_num: Double,               //新增工程数量
    val rate_daily_progress_detail_ext_unit: String,              //新增单位
    val rate_daily_progress_problem: String,                      //存在的问题
    val rate_daily_progress_deal: String,                         //会议协商及处理意见
    val rate_daily_progress_remark: String,                       //备注
    val project_item_sub_unit_project: String                     //单位工程
) : Parcelable {

    // This reads values in exactly the order and types that writeToParcel writes them, so changing
    // one side without the other shifts every later field. readString may return null, so each
    // string read falls back to "" to fit the non-null fields.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    // The order of these calls is the parcel layout. A new field needs a write here and a read in
    // the Parcel constructor at the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(project_build_id_union)
        parcel.writeString(project_item)
        parcel.writeString(project_item_number)
        parcel.writeString(project_item_part)
        parcel.writeString(project_item_project_type)
        parcel.writeString(project_item_unit_project)
        parcel.writeString(rate_daily_progress_detail_construction)
        parcel.writeInt(rate_daily_progress_detail_daily_id_union)
        parcel.writeString(rate_daily_progress_detail_date)
        parcel.writeString(rate_daily_progress_detail_day)
        parcel.writeInt(rate_daily_progress_detail_id)
        parcel.writeDouble(rate_daily_progress_detail_num)
        parcel.writeInt(rate_daily_progress_detail_organ_id_union)
        parcel.writeInt(rate_daily_progress_detail_project_build_id_union)
        parcel.writeString(rate_daily_progress_detail_project_item_number)
        parcel.writeString(rate_daily_progress_detail_supervision)
        parcel.writeString(rate_daily_progress_detail_unit)
        parcel.writeInt(project_build_type)
        parcel.writeString(project_item_sub)
        parcel.writeString(project_item_part_sub)
        parcel.writeInt(project_item_part_type)
        parcel.writeDouble(rate_daily_progress_detail_ext_num)
        parcel.writeString(rate_daily_progress_detail_ext_unit)
        parcel.writeString(rate_daily_progress_problem)
        parcel.writeString(rate_daily_progress_deal)
        parcel.writeString(rate_daily_progress_remark)
        parcel.writeString(project_item_sub_unit_project)
    }

    // Returns 0, which flags no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The companion is named CREATOR so that it is exposed under the static field name that
    // Android's Parcelable unmarshalling looks up.
    companion object CREATOR : Parcelable.Creator<DailyProgressDetail> {
        override fun createFromParcel(parcel: Parcel): DailyProgressDetail {
            return DailyProgressDetail(parcel)
        }

        /**
         * Android uses this when it reads a typed array from a parcel. Every slot stays null until
         * it is filled.
         */
        override fun newArray(size: Int): Array<DailyProgressDetail?> {
            return arrayOfNulls(size)
        }
    }

    fun getShowName(): String {
        val sb = StringBuilder()
        // When project_item_sub is present it sits on its own line above the number. If
        // project_item_number is blank, the result keeps the trailing newline, so "A" gives "A\n".
        if (project_item_sub.isNotBlank()) {
            sb.append(project_item_sub).append("\n")
        }
        if (project_item_number.isNotBlank()) {
            sb.append(project_item_number)
        }
        // Only one trailing "-" is removed. It can come only from project_item_number, because the
        // sub part always ends with a newline. For example, "A" and "12-" give "A\n12", and an
        // all-blank record gives "".
        if (sb.endsWith("-")) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * 单位工程-项目位置-部位-项目名称
     */
    fun getShowName2(): String {
        // Every non-blank part except the last is followed by "-". For example, "U", "P", "S" and
        // "I" give "U-P-S-I". If project_item is blank, the last "-" is dropped, as in "U-P". If
        // all parts are blank, it is "".
        val sb = StringBuilder()
        if (project_item_sub_unit_project.isNotBlank()) {
            sb.append(project_item_sub_unit_project).append("-")
        }
        if (project_item_part.isNotBlank()) {
            sb.append(project_item_part).append("-")
        }
        if (project_item_part_sub.isNotBlank()) {
            sb.append(project_item_part_sub).append("-")
        }
        if (project_item.isNotBlank()) {
            sb.append(project_item)
        }
        // Only one character is deleted, so a project_item that itself ends in "-" also loses that
        // dash. For example, "U" and "X-" give "U-X", and "U" and "X--" give "U-X-".
        if (sb.endsWith("-")) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }
}
