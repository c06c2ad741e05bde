package com.zenvevel.common.view.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A person (account) of the organisation. Parcelable, because the person chooser returns it as
 * the "data" extra (one person, or a list per unit); Serializable too, for the map of people by
 * unit that travels as one Serializable extra.
 */
data class PersonE(
        val account_id: Int = 0,//账户ID
        val account: String? = "",//账号(手机号)
        val account_name: String? = "",//姓名
        val account_job: String? = "",//职务
        val account_status: Int = 0,//1:在职
        val account_special: Int = 0,//是否特殊工种
        val account_attend_method: Int = 0,//是否打卡
        val account_labour: String? = "",//劳务公司
        val organ: String? = "",//所在部门
        val organ_company: String? = "",//所在单位
        val organ_type: Int = 0,//组织类型(70:劳务)
        val organ_id_union: Int = 0,//所在组织ID
        val url: String? = "",//头像
        val id_pic_list: List<FileE>? = null//证件照片
) : Parcelable, java.io.Serializable {

    /**
     * Selection mark for the list pages only. It is kept out of the constructor, so equals
     * (list contains) and the parcel ignore it; a parcelled person comes back unchecked.
     */
    var checked: Boolean = false

    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.createTypedArrayList(FileE.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(account_id)
        writeString(account)
        writeString(account_name)
        writeString(account_job)
        writeInt(account_status)
        writeInt(account_special)
        writeInt(account_attend_method)
        writeString(account_labour)
        writeString(organ)
        writeString(organ_company)
        writeInt(organ_type)
        writeInt(organ_id_union)
        writeString(url)
        // A null list comes back as null.
        writeTypedList(id_pic_list)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonE> = object : Parcelable.Creator<PersonE> {
            override fun createFromParcel(source: Parcel): PersonE = PersonE(source)
            override fun newArray(size: Int): Array<PersonE?> = arrayOfNulls(size)
        }
    }
}
